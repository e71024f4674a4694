// Kids feed proto message LongVideoStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Immutable protobuf message that wraps a nested VideoStructV2 with an int32 type number, an int64
 * start value and any unrecognised wire bytes. ADAPTER decodes into the Builder, and build()
 * produces the instance. newBuilder() copies the current values back so that a changed copy can be
 * built. All three fields may be null when their tags were missing.
 */
public final class LongVideoStructV2 extends Message<LongVideoStructV2, LongVideoStructV2.Builder> {
    public static final ProtoAdapter<LongVideoStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(LongVideoStructV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "tiktok.kids.proto.VideoStructV2#ADAPTER")
    public final VideoStructV2 video;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer long_video_type;

    /**
     * INT64 maps to a Long here, while tag 2 is int32 and maps to Integer; the Java type must
     * agree with the adapter named.
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long trailer_start_time;

    public LongVideoStructV2(VideoStructV2 video, Integer long_video_type, Long trailer_start_time) {
        this(video, long_video_type, trailer_start_time, ByteString.EMPTY);
    }

    /**
     * Decoded messages arrive here through build(), carrying the bytes of tags this class does not
     * declare.
     */
    public LongVideoStructV2(VideoStructV2 video, Integer long_video_type, Long trailer_start_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.video = video;
        this.long_video_type = long_video_type;
        this.trailer_start_time = trailer_start_time;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.video = video;
        builder.long_video_type = long_video_type;
        builder.trailer_start_time = trailer_start_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LongVideoStructV2)) return false;
        LongVideoStructV2 o = (LongVideoStructV2) other;
        // Internal.equals makes the comparison null-safe; video is compared with VideoStructV2's
        // own equals.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(video, o.video)
                && Internal.equals(long_video_type, o.long_video_type)
                && Internal.equals(trailer_start_time, o.trailer_start_time);
    }

    @Override
    public int hashCode() {
        // Cached after the first call, with 0 standing for not yet computed. A Long hashes as its
        // low and high 32 bits XORed. So trailer_start_time 3000 alone, with unknown-bytes hash u
        // and the other fields null, gives u*37^3+3000.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + (long_video_type != null ? long_video_type.hashCode() : 0);
            result = result * 37 + (trailer_start_time != null ? trailer_start_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LongVideoStructV2, Builder> {
        public VideoStructV2 video;
        public Integer long_video_type;
        public Long trailer_start_time;

        public Builder() {
        }

        /**
         * Setters accept null, which clears the field so that it is left out when encoded.
         */
        public Builder video(VideoStructV2 video) {
            this.video = video;
            return this;
        }

        public Builder long_video_type(Integer long_video_type) {
            this.long_video_type = long_video_type;
            return this;
        }

        public Builder trailer_start_time(Long trailer_start_time) {
            this.trailer_start_time = trailer_start_time;
            return this;
        }

        @Override
        public LongVideoStructV2 build() {
            // buildUnknownFields merges the bytes handed to addUnknownFields, such as those
            // newBuilder copied, into one ByteString.
            return new LongVideoStructV2(video, long_video_type, trailer_start_time, buildUnknownFields());
        }
    }
}
