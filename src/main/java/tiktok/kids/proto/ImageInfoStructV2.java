// Kids feed proto message ImageInfoStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Immutable protobuf message describing an image: int32 height and width, two nested UrlStructV2
 * addresses and any unrecognised wire bytes. Decoding runs through ADAPTER into a Builder, which
 * build() turns into an instance. Edits go through newBuilder() and produce a new object rather
 * than changing this one. equals and hashCode read the fields in declaration order together with
 * the unknown bytes.
 */
public final class ImageInfoStructV2 extends Message<ImageInfoStructV2, ImageInfoStructV2.Builder> {
    /**
     * Created reflectively from the field annotations; while decoding, it writes into the
     * Builder's public fields of the same names.
     */
    public static final ProtoAdapter<ImageInfoStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(ImageInfoStructV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;

    /**
     * Both images share the UrlStructV2 type and adapter and differ only by tag, 3 or 4.
     */
    @WireField(tag = 3, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 label_large;

    @WireField(tag = 4, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 label_thumb;

    public ImageInfoStructV2(Integer height, Integer width, UrlStructV2 label_large, UrlStructV2 label_thumb) {
        // Starts with no unknown bytes, so an instance made in code encodes only the declared
        // tags.
        this(height, width, label_large, label_thumb, ByteString.EMPTY);
    }

    public ImageInfoStructV2(Integer height, Integer width, UrlStructV2 label_large, UrlStructV2 label_thumb, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.height = height;
        this.width = width;
        this.label_large = label_large;
        this.label_thumb = label_thumb;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.height = height;
        builder.width = width;
        builder.label_large = label_large;
        builder.label_thumb = label_thumb;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ImageInfoStructV2)) return false;
        ImageInfoStructV2 o = (ImageInfoStructV2) other;
        // Unknown bytes are compared first, so messages equal in all four fields still differ if
        // only one of them kept unrecognised tags.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(height, o.height)
                && Internal.equals(width, o.width)
                && Internal.equals(label_large, o.label_large)
                && Internal.equals(label_thumb, o.label_thumb);
    }

    @Override
    public int hashCode() {
        // Computed once and stored. Each field folds in as result*37 plus its hash, or 0 for null.
        // With unknown-bytes hash u, height 2 and width 3, the result is (u*37+2)*37+3 =
        // u*37^2+77, and the two null images then give u*37^4+105413.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (width != null ? width.hashCode() : 0);
            result = result * 37 + (label_large != null ? label_large.hashCode() : 0);
            result = result * 37 + (label_thumb != null ? label_thumb.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ImageInfoStructV2, Builder> {
        public Integer height;
        public Integer width;
        public UrlStructV2 label_large;
        public UrlStructV2 label_thumb;

        public Builder() {
        }

        /**
         * Setters store the value as given, null included, and return this so calls can be
         * chained.
         */
        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder label_large(UrlStructV2 label_large) {
            this.label_large = label_large;
            return this;
        }

        public Builder label_thumb(UrlStructV2 label_thumb) {
            this.label_thumb = label_thumb;
            return this;
        }

        @Override
        public ImageInfoStructV2 build() {
            return new ImageInfoStructV2(height, width, label_large, label_thumb, buildUnknownFields());
        }
    }
}
