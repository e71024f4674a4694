// Kids feed proto message UrlStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class UrlStructV2 extends Message<UrlStructV2, UrlStructV2.Builder> {
    /**
     * The adapter strings of embedding messages name this constant, so renaming it breaks their
     * encoding and decoding.
     */
    public static final ProtoAdapter<UrlStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(UrlStructV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String uri;

    /**
     * url_list entries keep their order through encoding; an absent field decodes to an empty
     * list, never to null.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final java.util.List<String> url_list;

    /**
     * INT32 values are written as varints, so a negative width takes ten bytes; null leaves the
     * tag out entirely.
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String url_key;

    /**
     * Encoded as INT64 and held as a boxed Long, so null stays distinct from 0 after a round trip.
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long data_size;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String file_hash;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String file_cs;

    public UrlStructV2(String uri, java.util.List<String> url_list, Integer width, Integer height, String url_key, Long data_size, String file_hash, String file_cs) {
        this(uri, url_list, width, height, url_key, data_size, file_hash, file_cs, ByteString.EMPTY);
    }

    /**
     * width, height and data_size are stored as given, with no range checks; only url_list is
     * copied, into an immutable list that rejects null.
     */
    public UrlStructV2(String uri, java.util.List<String> url_list, Integer width, Integer height, String url_key, Long data_size, String file_hash, String file_cs, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uri = uri;
        this.url_list = Internal.immutableCopyOf("url_list", url_list);
        this.width = width;
        this.height = height;
        this.url_key = url_key;
        this.data_size = data_size;
        this.file_hash = file_hash;
        this.file_cs = file_cs;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uri = uri;
        // Copies into a mutable list so edits on the builder never touch this immutable instance;
        // the strings and boxed numbers are shared, which is fine because they cannot change.
        builder.url_list = Internal.copyOf("url_list", url_list);
        builder.width = width;
        builder.height = height;
        builder.url_key = url_key;
        builder.data_size = data_size;
        builder.file_hash = file_hash;
        builder.file_cs = file_cs;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UrlStructV2)) return false;
        UrlStructV2 o = (UrlStructV2) other;
        // Boxed numbers are compared by value, so an Integer width of 0 equals another 0 but not
        // null.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uri, o.uri)
                && Internal.equals(url_list, o.url_list)
                && Internal.equals(width, o.width)
                && Internal.equals(height, o.height)
                && Internal.equals(url_key, o.url_key)
                && Internal.equals(data_size, o.data_size)
                && Internal.equals(file_hash, o.file_hash)
                && Internal.equals(file_cs, o.file_cs);
    }

    @Override
    public int hashCode() {
        // Null fields add 0, and url_list, which is never null after construction, adds its List
        // hash, which is 1 when empty. Because there are eight fields, the unknown-bytes hash is
        // multiplied by 37 eight times in all, wrapping on overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uri != null ? uri.hashCode() : 0);
            result = result * 37 + (url_list != null ? url_list.hashCode() : 0);
            result = result * 37 + (width != null ? width.hashCode() : 0);
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (url_key != null ? url_key.hashCode() : 0);
            result = result * 37 + (data_size != null ? data_size.hashCode() : 0);
            result = result * 37 + (file_hash != null ? file_hash.hashCode() : 0);
            result = result * 37 + (file_cs != null ? file_cs.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UrlStructV2, Builder> {
        public String uri;
        /**
         * An empty mutable list, so decoding can append url_list entries one by one.
         */
        public java.util.List<String> url_list = Internal.newMutableList();
        public Integer width;
        public Integer height;
        public String url_key;
        public Long data_size;
        public String file_hash;
        public String file_cs;

        public Builder() {
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder url_list(java.util.List<String> url_list) {
            // A null list or element fails here rather than at build(); the list is kept by
            // reference until build() copies it.
            Internal.checkElementsNotNull(url_list);
            this.url_list = url_list;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder url_key(String url_key) {
            this.url_key = url_key;
            return this;
        }

        public Builder data_size(Long data_size) {
            this.data_size = data_size;
            return this;
        }

        public Builder file_hash(String file_hash) {
            this.file_hash = file_hash;
            return this;
        }

        /**
         * Each scalar setter replaces the previous value, so when decoding meets the same tag
         * twice, the later value is kept.
         */
        public Builder file_cs(String file_cs) {
            this.file_cs = file_cs;
            return this;
        }

        @Override
        public UrlStructV2 build() {
            // Passes the builder's list as it is; the constructor's copy is what makes the built
            // message independent of later builder edits.
            return new UrlStructV2(uri, url_list, width, height, url_key, data_size, file_hash, file_cs, buildUnknownFields());
        }
    }
}
