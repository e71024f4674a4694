// Kids feed proto message AwemeStatisticsStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Immutable message holding three 64-bit counts under tags 1 to 3; each is a nullable Long that
 * stays null when not set, and changes go through newBuilder() and build().
 */
public final class AwemeStatisticsStructV2 extends Message<AwemeStatisticsStructV2, AwemeStatisticsStructV2.Builder> {
    public static final ProtoAdapter<AwemeStatisticsStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(AwemeStatisticsStructV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long digg_count;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long play_count;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long lose_count;

    public AwemeStatisticsStructV2(Long digg_count, Long play_count, Long lose_count) {
        this(digg_count, play_count, lose_count, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps the bytes of tags this class does not declare, so decoding and
     * re-encoding does not drop them.
     */
    public AwemeStatisticsStructV2(Long digg_count, Long play_count, Long lose_count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.digg_count = digg_count;
        this.play_count = play_count;
        this.lose_count = lose_count;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.digg_count = digg_count;
        builder.play_count = play_count;
        builder.lose_count = lose_count;
        // Carrying the unknown fields over lets newBuilder().build() give a message equal to this
        // one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AwemeStatisticsStructV2)) return false;
        AwemeStatisticsStructV2 o = (AwemeStatisticsStructV2) other;
        // Equality also compares unknown fields, so equal counts alone are not enough.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(digg_count, o.digg_count)
                && Internal.equals(play_count, o.play_count)
                && Internal.equals(lose_count, o.lose_count);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not computed yet, which works
        // because every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each count folds in as result*37 plus its Long hash, null adding 0; e.g.
            // unknown-fields hash h, digg_count 5 and the others null give ((h*37+5)*37)*37.
            result = result * 37 + (digg_count != null ? digg_count.hashCode() : 0);
            result = result * 37 + (play_count != null ? play_count.hashCode() : 0);
            result = result * 37 + (lose_count != null ? lose_count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Builder fields start null and build() adds no checks, so a message with every count null can
     * be built.
     */
    public static final class Builder extends Message.Builder<AwemeStatisticsStructV2, Builder> {
        public Long digg_count;
        public Long play_count;
        public Long lose_count;

        public Builder() {
        }

        public Builder digg_count(Long digg_count) {
            this.digg_count = digg_count;
            return this;
        }

        public Builder play_count(Long play_count) {
            this.play_count = play_count;
            return this;
        }

        public Builder lose_count(Long lose_count) {
            this.lose_count = lose_count;
            return this;
        }

        @Override
        public AwemeStatisticsStructV2 build() {
            return new AwemeStatisticsStructV2(digg_count, play_count, lose_count, buildUnknownFields());
        }
    }
}
