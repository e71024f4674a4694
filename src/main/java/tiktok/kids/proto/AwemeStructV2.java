// Kids feed proto message AwemeStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Immutable message for one feed item with 18 tagged fields: plain values, five nested messages
 * (author, music, video, statistics, status) and two repeated lists of nested messages. Singular
 * fields are nullable, and edits go through newBuilder() and build(), which yield a new message.
 */
public final class AwemeStructV2 extends Message<AwemeStructV2, AwemeStructV2.Builder> {
    public static final ProtoAdapter<AwemeStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(AwemeStructV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String aweme_id;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long create_time;

    /**
     * For a nested message the adapter string names a class and its public static ADAPTER field,
     * looked up at runtime, so UserStructV2 and the other nested types must keep that field under
     * that name.
     */
    @WireField(tag = 3, adapter = "tiktok.kids.proto.UserStructV2#ADAPTER")
    public final UserStructV2 author;

    @WireField(tag = 4, adapter = "tiktok.kids.proto.MusicStructV2#ADAPTER")
    public final MusicStructV2 music;

    @WireField(tag = 5, adapter = "tiktok.kids.proto.VideoStructV2#ADAPTER")
    public final VideoStructV2 video;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean user_digged;

    /**
     * statistics and status hold the two small messages defined alongside this one, and are null
     * when not set.
     */
    @WireField(tag = 7, adapter = "tiktok.kids.proto.AwemeStatisticsStructV2#ADAPTER")
    public final AwemeStatisticsStructV2 statistics;

    @WireField(tag = 8, adapter = "tiktok.kids.proto.AwemeStatusStructV2#ADAPTER")
    public final AwemeStatusStructV2 status;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String extra;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_vr;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer aweme_type;

    /**
     * A REPEATED message field: each element is its own tag-12 entry in the encoding, and decoding
     * appends entries in the order they arrive.
     */
    @WireField(tag = 12, adapter = "tiktok.kids.proto.ImageInfoStructV2#ADAPTER", label = WireField.Label.REPEATED)
    public final java.util.List<ImageInfoStructV2> image_infos;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String group_id;

    @WireField(tag = 14, adapter = "tiktok.kids.proto.LongVideoStructV2#ADAPTER", label = WireField.Label.REPEATED)
    public final java.util.List<LongVideoStructV2> long_video;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String desc_language;

    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer take_down_reason;

    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String take_down_desc;

    @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer distribute_type;

    /**
     * Parameters follow tag order 1 to 18; several String, Integer and Boolean parameters sit side
     * by side, so a swapped argument still compiles, while the builder's named setters avoid that.
     */
    public AwemeStructV2(String aweme_id, Long create_time, UserStructV2 author, MusicStructV2 music, VideoStructV2 video, Boolean user_digged, AwemeStatisticsStructV2 statistics, AwemeStatusStructV2 status, String extra, Boolean is_vr, Integer aweme_type, java.util.List<ImageInfoStructV2> image_infos, String group_id, java.util.List<LongVideoStructV2> long_video, String desc_language, Integer take_down_reason, String take_down_desc, Integer distribute_type) {
        this(aweme_id, create_time, author, music, video, user_digged, statistics, status, extra, is_vr, aweme_type, image_infos, group_id, long_video, desc_language, take_down_reason, take_down_desc, distribute_type, ByteString.EMPTY);
    }

    /**
     * The full constructor, used by build(); unknownFields keeps the bytes of tags this class does
     * not declare, so re-encoding does not drop them.
     */
    public AwemeStructV2(String aweme_id, Long create_time, UserStructV2 author, MusicStructV2 music, VideoStructV2 video, Boolean user_digged, AwemeStatisticsStructV2 statistics, AwemeStatusStructV2 status, String extra, Boolean is_vr, Integer aweme_type, java.util.List<ImageInfoStructV2> image_infos, String group_id, java.util.List<LongVideoStructV2> long_video, String desc_language, Integer take_down_reason, String take_down_desc, Integer distribute_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.aweme_id = aweme_id;
        this.create_time = create_time;
        this.author = author;
        this.music = music;
        this.video = video;
        this.user_digged = user_digged;
        this.statistics = statistics;
        this.status = status;
        this.extra = extra;
        this.is_vr = is_vr;
        this.aweme_type = aweme_type;
        // Only the two list fields pass through an Internal helper on the way in; every other
        // argument is stored exactly as given, null included.
        this.image_infos = Internal.immutableCopyOf("image_infos", image_infos);
        this.group_id = group_id;
        this.long_video = Internal.immutableCopyOf("long_video", long_video);
        this.desc_language = desc_language;
        this.take_down_reason = take_down_reason;
        this.take_down_desc = take_down_desc;
        this.distribute_type = distribute_type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Each field is handed to a fresh builder, so a change made there shows up only in the
        // message from build(), never in this one.
        builder.aweme_id = aweme_id;
        builder.create_time = create_time;
        builder.author = author;
        builder.music = music;
        builder.video = video;
        builder.user_digged = user_digged;
        builder.statistics = statistics;
        builder.status = status;
        builder.extra = extra;
        builder.is_vr = is_vr;
        builder.aweme_type = aweme_type;
        // Lists go through Internal.copyOf instead of plain assignment, because the builder's list
        // fields are meant to be mutable and start from Internal.newMutableList().
        builder.image_infos = Internal.copyOf("image_infos", image_infos);
        builder.group_id = group_id;
        builder.long_video = Internal.copyOf("long_video", long_video);
        builder.desc_language = desc_language;
        builder.take_down_reason = take_down_reason;
        builder.take_down_desc = take_down_desc;
        builder.distribute_type = distribute_type;
        // Unknown fields are carried over too, so newBuilder().build() keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AwemeStructV2)) return false;
        AwemeStructV2 o = (AwemeStructV2) other;
        // Equal only if all 18 fields and the unknown fields match; nested messages compare
        // through their own equals and lists element by element in order, so two items with the
        // same aweme_id but different counts are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(aweme_id, o.aweme_id)
                && Internal.equals(create_time, o.create_time)
                && Internal.equals(author, o.author)
                && Internal.equals(music, o.music)
                && Internal.equals(video, o.video)
                && Internal.equals(user_digged, o.user_digged)
                && Internal.equals(statistics, o.statistics)
                && Internal.equals(status, o.status)
                && Internal.equals(extra, o.extra)
                && Internal.equals(is_vr, o.is_vr)
                && Internal.equals(aweme_type, o.aweme_type)
                && Internal.equals(image_infos, o.image_infos)
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(long_video, o.long_video)
                && Internal.equals(desc_language, o.desc_language)
                && Internal.equals(take_down_reason, o.take_down_reason)
                && Internal.equals(take_down_desc, o.take_down_desc)
                && Internal.equals(distribute_type, o.distribute_type);
    }

    @Override
    public int hashCode() {
        // Cached in the hashCode field inherited from Message, 0 meaning not computed yet, which
        // works because every field is final; a message whose real hash is 0 recomputes it on each
        // call.
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown fields' hash h and folds each field in tag order as
            // result*37 plus the field's hash, null adding 0, with int overflow wrapping; e.g.
            // aweme_id "a" (hash 97) and all else null give (h*37+97) times 37 seventeen more
            // times.
            result = unknownFields().hashCode();
            result = result * 37 + (aweme_id != null ? aweme_id.hashCode() : 0);
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + (author != null ? author.hashCode() : 0);
            result = result * 37 + (music != null ? music.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + (user_digged != null ? user_digged.hashCode() : 0);
            result = result * 37 + (statistics != null ? statistics.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (extra != null ? extra.hashCode() : 0);
            result = result * 37 + (is_vr != null ? is_vr.hashCode() : 0);
            result = result * 37 + (aweme_type != null ? aweme_type.hashCode() : 0);
            // A list's hash depends on element order and on each element's own hash.
            result = result * 37 + (image_infos != null ? image_infos.hashCode() : 0);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (long_video != null ? long_video.hashCode() : 0);
            result = result * 37 + (desc_language != null ? desc_language.hashCode() : 0);
            result = result * 37 + (take_down_reason != null ? take_down_reason.hashCode() : 0);
            result = result * 37 + (take_down_desc != null ? take_down_desc.hashCode() : 0);
            result = result * 37 + (distribute_type != null ? distribute_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart for creating and editing; build() adds no checks beyond what the
     * constructor does, so any mix of null singular fields is accepted.
     */
    public static final class Builder extends Message.Builder<AwemeStructV2, Builder> {
        public String aweme_id;
        public Long create_time;
        public UserStructV2 author;
        public MusicStructV2 music;
        public VideoStructV2 video;
        public Boolean user_digged;
        public AwemeStatisticsStructV2 statistics;
        public AwemeStatusStructV2 status;
        public String extra;
        public Boolean is_vr;
        public Integer aweme_type;
        /**
         * The lists start as empty mutable lists rather than null, so elements can be added
         * directly and build() gets a list even when no setter was called.
         */
        public java.util.List<ImageInfoStructV2> image_infos = Internal.newMutableList();
        public String group_id;
        public java.util.List<LongVideoStructV2> long_video = Internal.newMutableList();
        public String desc_language;
        public Integer take_down_reason;
        public String take_down_desc;
        public Integer distribute_type;

        public Builder() {
        }

        /**
         * Setters return this for chaining, e.g. new Builder().aweme_id("a").is_vr(false).build().
         */
        public Builder aweme_id(String aweme_id) {
            this.aweme_id = aweme_id;
            return this;
        }

        public Builder create_time(Long create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder author(UserStructV2 author) {
            this.author = author;
            return this;
        }

        public Builder music(MusicStructV2 music) {
            this.music = music;
            return this;
        }

        public Builder video(VideoStructV2 video) {
            this.video = video;
            return this;
        }

        public Builder user_digged(Boolean user_digged) {
            this.user_digged = user_digged;
            return this;
        }

        public Builder statistics(AwemeStatisticsStructV2 statistics) {
            this.statistics = statistics;
            return this;
        }

        public Builder status(AwemeStatusStructV2 status) {
            this.status = status;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder is_vr(Boolean is_vr) {
            this.is_vr = is_vr;
            return this;
        }

        public Builder aweme_type(Integer aweme_type) {
            this.aweme_type = aweme_type;
            return this;
        }

        public Builder image_infos(java.util.List<ImageInfoStructV2> image_infos) {
            // The elements are checked first, then the list object itself is stored as given, so
            // later edits to it by the caller show up in the next build().
            Internal.checkElementsNotNull(image_infos);
            this.image_infos = image_infos;
            return this;
        }

        public Builder group_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder long_video(java.util.List<LongVideoStructV2> long_video) {
            Internal.checkElementsNotNull(long_video);
            this.long_video = long_video;
            return this;
        }

        public Builder desc_language(String desc_language) {
            this.desc_language = desc_language;
            return this;
        }

        public Builder take_down_reason(Integer take_down_reason) {
            this.take_down_reason = take_down_reason;
            return this;
        }

        public Builder take_down_desc(String take_down_desc) {
            this.take_down_desc = take_down_desc;
            return this;
        }

        public Builder distribute_type(Integer distribute_type) {
            this.distribute_type = distribute_type;
            return this;
        }

        @Override
        public AwemeStructV2 build() {
            // Passes the builder's current values, list objects included, to the full constructor
            // together with buildUnknownFields().
            return new AwemeStructV2(aweme_id, create_time, author, music, video, user_digged, statistics, status, extra, is_vr, aweme_type, image_infos, group_id, long_video, desc_language, take_down_reason, take_down_desc, distribute_type, buildUnknownFields());
        }
    }
}
