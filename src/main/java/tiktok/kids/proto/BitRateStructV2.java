// Kids feed proto message BitRateStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Immutable protobuf message for one rate entry: a name string, two int32 numbers, a nested
 * UrlStructV2 address and any unrecognised wire bytes. ADAPTER decodes by filling a Builder and
 * calling build(). To change a value, callers take newBuilder(), set fields and build a fresh
 * instance. Any field may be null when its tag was absent. A new field has to be added in the same
 * order to the fields, both constructors, newBuilder, equals, hashCode and Builder.
 */
public final class BitRateStructV2 extends Message<BitRateStructV2, BitRateStructV2.Builder> {
    public static final ProtoAdapter<BitRateStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(BitRateStructV2.class);

    private static final long serialVersionUID = 0L;

    /**
     * The tag, not the name, identifies the field in encoded bytes; changing it sends old data to
     * unknownFields.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String gear_name;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer quality_type;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer bit_rate;

    @WireField(tag = 4, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 play_addr;

    public BitRateStructV2(String gear_name, Integer quality_type, Integer bit_rate, UrlStructV2 play_addr) {
        this(gear_name, quality_type, bit_rate, play_addr, ByteString.EMPTY);
    }

    public BitRateStructV2(String gear_name, Integer quality_type, Integer bit_rate, UrlStructV2 play_addr, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gear_name = gear_name;
        this.quality_type = quality_type;
        this.bit_rate = bit_rate;
        this.play_addr = play_addr;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.gear_name = gear_name;
        builder.quality_type = quality_type;
        builder.bit_rate = bit_rate;
        builder.play_addr = play_addr;
        // Copying the unknown bytes keeps tags this class does not declare when an edited message
        // is encoded again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BitRateStructV2)) return false;
        BitRateStructV2 o = (BitRateStructV2) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(gear_name, o.gear_name)
                && Internal.equals(quality_type, o.quality_type)
                && Internal.equals(bit_rate, o.bit_rate)
                && Internal.equals(play_addr, o.play_addr);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a true hash of 0 is recomputed on each call. With unknown-bytes hash u and only bit_rate
        // = 5 set, the steps give u*37, then u*37^2, then u*37^3+5, then u*37^4+185, wrapping on
        // int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (gear_name != null ? gear_name.hashCode() : 0);
            result = result * 37 + (quality_type != null ? quality_type.hashCode() : 0);
            result = result * 37 + (bit_rate != null ? bit_rate.hashCode() : 0);
            result = result * 37 + (play_addr != null ? play_addr.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BitRateStructV2, Builder> {
        public String gear_name;
        public Integer quality_type;
        public Integer bit_rate;
        public UrlStructV2 play_addr;

        public Builder() {
        }

        public Builder gear_name(String gear_name) {
            this.gear_name = gear_name;
            return this;
        }

        public Builder quality_type(Integer quality_type) {
            this.quality_type = quality_type;
            return this;
        }

        public Builder bit_rate(Integer bit_rate) {
            this.bit_rate = bit_rate;
            return this;
        }

        public Builder play_addr(UrlStructV2 play_addr) {
            this.play_addr = play_addr;
            return this;
        }

        @Override
        public BitRateStructV2 build() {
            // No field is required, so an untouched Builder builds a message with all four fields
            // null.
            return new BitRateStructV2(gear_name, quality_type, bit_rate, play_addr, buildUnknownFields());
        }
    }
}
