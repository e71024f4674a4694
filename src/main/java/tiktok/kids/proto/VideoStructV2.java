// Kids feed proto message VideoStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Describes one video as an immutable Wire protobuf message: six UrlStructV2 addresses (play_addr,
 * play_addr_h264, play_addr_bytevc1, cover, dynamic_cover and origin_cover), a repeated bit_rate
 * list, size, ratio and duration values, video_model, need_set_token and an embedded
 * PlayTokenAuthStructV2. ADAPTER decodes tags 1 to 14 into the Builder's same-named fields and
 * calls build(), handing each embedded message to the ADAPTER named in its annotation.
 * newBuilder() reopens an instance for edits, and equals and hashCode fold in every field, nested
 * messages included, plus unknown-field bytes.
 */
public final class VideoStructV2 extends Message<VideoStructV2, VideoStructV2.Builder> {
    public static final ProtoAdapter<VideoStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(VideoStructV2.class);

    private static final long serialVersionUID = 0L;

    /**
     * Each UrlStructV2 field is optional: null leaves its tag out, and any one may be set without
     * the others.
     */
    @WireField(tag = 1, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 play_addr;

    @WireField(tag = 2, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 cover;

    /**
     * height comes before width here, the reverse of UrlStructV2 where width is tag 3; the tag
     * numbers, not the declaration order, fix the wire form.
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;

    @WireField(tag = 5, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 dynamic_cover;

    @WireField(tag = 6, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 origin_cover;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ratio;

    /**
     * Each BitRateStructV2 element is encoded by its own ADAPTER; entries keep their order, and
     * the built list is never null.
     */
    @WireField(tag = 8, adapter = "tiktok.kids.proto.BitRateStructV2#ADAPTER", label = WireField.Label.REPEATED)
    public final java.util.List<BitRateStructV2> bit_rate;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer duration;

    @WireField(tag = 10, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 play_addr_h264;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String video_model;

    /**
     * need_set_token and token_auth are independent fields; nothing here ties the flag to whether
     * token_auth is present.
     */
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean need_set_token;

    @WireField(tag = 13, adapter = "tiktok.kids.proto.PlayTokenAuthStructV2#ADAPTER")
    public final PlayTokenAuthStructV2 token_auth;

    @WireField(tag = 14, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 play_addr_bytevc1;

    /**
     * Fourteen positional arguments, six of them of type UrlStructV2; mixing them up still
     * compiles, so the Builder is clearer when only some fields are set.
     */
    public VideoStructV2(UrlStructV2 play_addr, UrlStructV2 cover, Integer height, Integer width, UrlStructV2 dynamic_cover, UrlStructV2 origin_cover, String ratio, java.util.List<BitRateStructV2> bit_rate, Integer duration, UrlStructV2 play_addr_h264, String video_model, Boolean need_set_token, PlayTokenAuthStructV2 token_auth, UrlStructV2 play_addr_bytevc1) {
        this(play_addr, cover, height, width, dynamic_cover, origin_cover, ratio, bit_rate, duration, play_addr_h264, video_model, need_set_token, token_auth, play_addr_bytevc1, ByteString.EMPTY);
    }

    /**
     * Only bit_rate is copied into an immutable list; the embedded messages are kept as given.
     */
    public VideoStructV2(UrlStructV2 play_addr, UrlStructV2 cover, Integer height, Integer width, UrlStructV2 dynamic_cover, UrlStructV2 origin_cover, String ratio, java.util.List<BitRateStructV2> bit_rate, Integer duration, UrlStructV2 play_addr_h264, String video_model, Boolean need_set_token, PlayTokenAuthStructV2 token_auth, UrlStructV2 play_addr_bytevc1, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.play_addr = play_addr;
        this.cover = cover;
        this.height = height;
        this.width = width;
        this.dynamic_cover = dynamic_cover;
        this.origin_cover = origin_cover;
        this.ratio = ratio;
        this.bit_rate = Internal.immutableCopyOf("bit_rate", bit_rate);
        this.duration = duration;
        this.play_addr_h264 = play_addr_h264;
        this.video_model = video_model;
        this.need_set_token = need_set_token;
        this.token_auth = token_auth;
        this.play_addr_bytevc1 = play_addr_bytevc1;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.play_addr = play_addr;
        builder.cover = cover;
        builder.height = height;
        builder.width = width;
        builder.dynamic_cover = dynamic_cover;
        builder.origin_cover = origin_cover;
        builder.ratio = ratio;
        // A fresh mutable copy, so the builder can add bit rates without touching this instance.
        builder.bit_rate = Internal.copyOf("bit_rate", bit_rate);
        builder.duration = duration;
        builder.play_addr_h264 = play_addr_h264;
        builder.video_model = video_model;
        builder.need_set_token = need_set_token;
        builder.token_auth = token_auth;
        builder.play_addr_bytevc1 = play_addr_bytevc1;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VideoStructV2)) return false;
        VideoStructV2 o = (VideoStructV2) other;
        // token_auth is compared through PlayTokenAuthStructV2.equals, which also weighs its
        // unknown bytes, so a difference there alone makes two videos unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(play_addr, o.play_addr)
                && Internal.equals(cover, o.cover)
                && Internal.equals(height, o.height)
                && Internal.equals(width, o.width)
                && Internal.equals(dynamic_cover, o.dynamic_cover)
                && Internal.equals(origin_cover, o.origin_cover)
                && Internal.equals(ratio, o.ratio)
                && Internal.equals(bit_rate, o.bit_rate)
                && Internal.equals(duration, o.duration)
                && Internal.equals(play_addr_h264, o.play_addr_h264)
                && Internal.equals(video_model, o.video_model)
                && Internal.equals(need_set_token, o.need_set_token)
                && Internal.equals(token_auth, o.token_auth)
                && Internal.equals(play_addr_bytevc1, o.play_addr_bytevc1);
    }

    @Override
    public int hashCode() {
        // For example, with only duration 15 set and bit_rate empty (List hash 1), result =
        // U*37^14 + 37^6 + 15*37^5, wrapping in int arithmetic, because Integer.hashCode(15) is 15
        // and U is the unknown-bytes hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (play_addr != null ? play_addr.hashCode() : 0);
            result = result * 37 + (cover != null ? cover.hashCode() : 0);
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (width != null ? width.hashCode() : 0);
            result = result * 37 + (dynamic_cover != null ? dynamic_cover.hashCode() : 0);
            result = result * 37 + (origin_cover != null ? origin_cover.hashCode() : 0);
            result = result * 37 + (ratio != null ? ratio.hashCode() : 0);
            result = result * 37 + (bit_rate != null ? bit_rate.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (play_addr_h264 != null ? play_addr_h264.hashCode() : 0);
            result = result * 37 + (video_model != null ? video_model.hashCode() : 0);
            result = result * 37 + (need_set_token != null ? need_set_token.hashCode() : 0);
            result = result * 37 + (token_auth != null ? token_auth.hashCode() : 0);
            result = result * 37 + (play_addr_bytevc1 != null ? play_addr_bytevc1.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<VideoStructV2, Builder> {
        public UrlStructV2 play_addr;
        public UrlStructV2 cover;
        public Integer height;
        public Integer width;
        public UrlStructV2 dynamic_cover;
        public UrlStructV2 origin_cover;
        public String ratio;
        /**
         * Starts empty and mutable so decoding can append bit_rate entries.
         */
        public java.util.List<BitRateStructV2> bit_rate = Internal.newMutableList();
        public Integer duration;
        public UrlStructV2 play_addr_h264;
        public String video_model;
        public Boolean need_set_token;
        public PlayTokenAuthStructV2 token_auth;
        public UrlStructV2 play_addr_bytevc1;

        public Builder() {
        }

        /**
         * Replaces the whole nested message; to adjust a single value inside play_addr, rebuild it
         * from its own newBuilder() first.
         */
        public Builder play_addr(UrlStructV2 play_addr) {
            this.play_addr = play_addr;
            return this;
        }

        public Builder cover(UrlStructV2 cover) {
            this.cover = cover;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder dynamic_cover(UrlStructV2 dynamic_cover) {
            this.dynamic_cover = dynamic_cover;
            return this;
        }

        public Builder origin_cover(UrlStructV2 origin_cover) {
            this.origin_cover = origin_cover;
            return this;
        }

        public Builder ratio(String ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder bit_rate(java.util.List<BitRateStructV2> bit_rate) {
            // A null list or null entry is rejected here; the reference is kept until build()
            // copies it.
            Internal.checkElementsNotNull(bit_rate);
            this.bit_rate = bit_rate;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder play_addr_h264(UrlStructV2 play_addr_h264) {
            this.play_addr_h264 = play_addr_h264;
            return this;
        }

        public Builder video_model(String video_model) {
            this.video_model = video_model;
            return this;
        }

        public Builder need_set_token(Boolean need_set_token) {
            this.need_set_token = need_set_token;
            return this;
        }

        /**
         * Takes a built PlayTokenAuthStructV2, whose hosts list is already immutable, so sharing
         * it between builders and messages does not let one change the other.
         */
        public Builder token_auth(PlayTokenAuthStructV2 token_auth) {
            this.token_auth = token_auth;
            return this;
        }

        public Builder play_addr_bytevc1(UrlStructV2 play_addr_bytevc1) {
            this.play_addr_bytevc1 = play_addr_bytevc1;
            return this;
        }

        @Override
        public VideoStructV2 build() {
            // Unknown bytes gathered on this builder become the new message's unknownFields, so
            // passthrough tags survive an edit made through newBuilder().
            return new VideoStructV2(play_addr, cover, height, width, dynamic_cover, origin_cover, ratio, bit_rate, duration, play_addr_h264, video_model, need_set_token, token_auth, play_addr_bytevc1, buildUnknownFields());
        }
    }
}
