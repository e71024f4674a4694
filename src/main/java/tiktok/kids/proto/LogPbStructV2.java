// Kids feed proto message LogPbStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class LogPbStructV2 extends Message<LogPbStructV2, LogPbStructV2.Builder> {
    public static final ProtoAdapter<LogPbStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(LogPbStructV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String impr_id;

    public LogPbStructV2(String impr_id) {
        this(impr_id, ByteString.EMPTY);
    }

    public LogPbStructV2(String impr_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.impr_id = impr_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LogPbStructV2)) return false;
        LogPbStructV2 o = (LogPbStructV2) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(impr_id, o.impr_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LogPbStructV2, Builder> {
        public String impr_id;

        public Builder() {
        }

        public Builder impr_id(String impr_id) {
            this.impr_id = impr_id;
            return this;
        }

        @Override
        public LogPbStructV2 build() {
            return new LogPbStructV2(impr_id, buildUnknownFields());
        }
    }
}
