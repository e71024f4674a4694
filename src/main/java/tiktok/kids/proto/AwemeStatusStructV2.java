// Kids feed proto message AwemeStatusStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Immutable message of two flags under tags 1 and 2; each is a nullable Boolean, so null (not set)
 * stays apart from an explicit false.
 */
public final class AwemeStatusStructV2 extends Message<AwemeStatusStructV2, AwemeStatusStructV2.Builder> {
    /**
     * Reflective adapter from the annotations below; tags 1 and 2 fix the BOOL encoding and must
     * not be renumbered.
     */
    public static final ProtoAdapter<AwemeStatusStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(AwemeStatusStructV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_delete;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_prohibited;

    public AwemeStatusStructV2(Boolean is_delete, Boolean is_prohibited) {
        this(is_delete, is_prohibited, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps the bytes of undeclared tags, so re-encoding does not lose them.
     */
    public AwemeStatusStructV2(Boolean is_delete, Boolean is_prohibited, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.is_delete = is_delete;
        this.is_prohibited = is_prohibited;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.is_delete = is_delete;
        builder.is_prohibited = is_prohibited;
        // Unknown fields go to the builder too, so a rebuilt message keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AwemeStatusStructV2)) return false;
        AwemeStatusStructV2 o = (AwemeStatusStructV2) other;
        // Unknown fields count in equality, so two messages with the same flags can still differ.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(is_delete, o.is_delete)
                && Internal.equals(is_prohibited, o.is_prohibited);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not computed yet, which works
        // because every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Boolean.TRUE hashes to 1231 and FALSE to 1237, null adds 0; e.g. unknown-fields hash
            // h, is_delete true and is_prohibited null give (h*37+1231)*37.
            result = result * 37 + (is_delete != null ? is_delete.hashCode() : 0);
            result = result * 37 + (is_prohibited != null ? is_prohibited.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Builder starting with both flags null; build() adds no checks of its own.
     */
    public static final class Builder extends Message.Builder<AwemeStatusStructV2, Builder> {
        public Boolean is_delete;
        public Boolean is_prohibited;

        public Builder() {
        }

        public Builder is_delete(Boolean is_delete) {
            this.is_delete = is_delete;
            return this;
        }

        public Builder is_prohibited(Boolean is_prohibited) {
            this.is_prohibited = is_prohibited;
            return this;
        }

        @Override
        public AwemeStatusStructV2 build() {
            return new AwemeStatusStructV2(is_delete, is_prohibited, buildUnknownFields());
        }
    }
}
