// Kids feed proto message MusicStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Immutable protobuf message for a music item with twenty optional fields: ids in long and string
 * form, text such as the title and owner names, four nested UrlStructV2 addresses, three int32
 * timing values, a status number and three booleans, plus any unrecognised wire bytes. ADAPTER
 * decodes by filling the Builder and calling build(). newBuilder() copies every field back for
 * editing. Because all the field lists run in tag order, a new field has to be added at matching
 * places in the field list, both constructors, newBuilder, equals, hashCode and the Builder's
 * fields, setter and build call.
 */
public final class MusicStructV2 extends Message<MusicStructV2, MusicStructV2.Builder> {
    public static final ProtoAdapter<MusicStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(MusicStructV2.class);

    private static final long serialVersionUID = 0L;

    /**
     * id and id_str are separate tags, 1 and 2, and both are kept as decoded; nothing here keeps
     * one consistent with the other.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long id;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String id_str;

    /**
     * Text fields use STRING, which carries UTF-8 on the wire and decodes to a Java String.
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String title;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String author;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String album;

    /**
     * This is one of four fields, along with cover_thumb, play_url and audio_track, that hold a
     * nested UrlStructV2 encoded through that class's adapter.
     */
    @WireField(tag = 6, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 strong_beat_url;

    /**
     * Boolean rather than boolean, so null, meaning the tag was absent, stays distinct from false.
     */
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_author_artist;

    @WireField(tag = 8, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 cover_thumb;

    @WireField(tag = 9, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 play_url;

    /**
     * start_time, end_time and duration are independent int32 values; no check here ties them
     * together or requires start_time to be at most end_time.
     */
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer start_time;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer end_time;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer duration;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String owner_handle;

    /**
     * Stored as the raw int32 received; this class gives no meaning to its values.
     */
    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer status;

    /**
     * offline_desc, owner_id and owner_nickname are plain strings carried as received, and equals
     * keeps an empty string apart from null.
     */
    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String offline_desc;

    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String owner_id;

    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String owner_nickname;

    @WireField(tag = 18, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 audio_track;

    @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_original;

    /**
     * Tag 20 is the highest here; a new field needs a tag not yet used, because reusing one would
     * mix two fields in the encoded bytes.
     */
    @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean author_deleted;

    public MusicStructV2(Long id, String id_str, String title, String author, String album, UrlStructV2 strong_beat_url, Boolean is_author_artist, UrlStructV2 cover_thumb, UrlStructV2 play_url, Integer start_time, Integer end_time, Integer duration, String owner_handle, Integer status, String offline_desc, String owner_id, String owner_nickname, UrlStructV2 audio_track, Boolean is_original, Boolean author_deleted) {
        // Hand-built instances start with no unknown bytes.
        this(id, id_str, title, author, album, strong_beat_url, is_author_artist, cover_thumb, play_url, start_time, end_time, duration, owner_handle, status, offline_desc, owner_id, owner_nickname, audio_track, is_original, author_deleted, ByteString.EMPTY);
    }

    /**
     * Parameters are positional, and several neighbours share a type, such as the runs of String
     * and UrlStructV2 values, so a swapped argument still compiles; callers and build() must keep
     * tag order.
     */
    public MusicStructV2(Long id, String id_str, String title, String author, String album, UrlStructV2 strong_beat_url, Boolean is_author_artist, UrlStructV2 cover_thumb, UrlStructV2 play_url, Integer start_time, Integer end_time, Integer duration, String owner_handle, Integer status, String offline_desc, String owner_id, String owner_nickname, UrlStructV2 audio_track, Boolean is_original, Boolean author_deleted, ByteString unknownFields) {
        // Message keeps the adapter and the unknown bytes; the assignments that follow only store
        // references.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.id_str = id_str;
        this.title = title;
        this.author = author;
        this.album = album;
        this.strong_beat_url = strong_beat_url;
        this.is_author_artist = is_author_artist;
        this.cover_thumb = cover_thumb;
        this.play_url = play_url;
        this.start_time = start_time;
        this.end_time = end_time;
        this.duration = duration;
        this.owner_handle = owner_handle;
        this.status = status;
        this.offline_desc = offline_desc;
        this.owner_id = owner_id;
        this.owner_nickname = owner_nickname;
        this.audio_track = audio_track;
        this.is_original = is_original;
        this.author_deleted = author_deleted;
    }

    @Override
    public Builder newBuilder() {
        // The Builder gets its own copies of the field references; because these fields are final,
        // later setter calls on the Builder leave this message unchanged.
        Builder builder = new Builder();
        builder.id = id;
        builder.id_str = id_str;
        builder.title = title;
        builder.author = author;
        builder.album = album;
        builder.strong_beat_url = strong_beat_url;
        builder.is_author_artist = is_author_artist;
        builder.cover_thumb = cover_thumb;
        builder.play_url = play_url;
        builder.start_time = start_time;
        builder.end_time = end_time;
        builder.duration = duration;
        builder.owner_handle = owner_handle;
        builder.status = status;
        builder.offline_desc = offline_desc;
        builder.owner_id = owner_id;
        builder.owner_nickname = owner_nickname;
        builder.audio_track = audio_track;
        builder.is_original = is_original;
        builder.author_deleted = author_deleted;
        // Tags the class does not know stay attached through an edit and are written back when the
        // new message is encoded.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance short-circuits to true; a different class, including null, returns
        // false through instanceof.
        if (other == this) return true;
        if (!(other instanceof MusicStructV2)) return false;
        MusicStructV2 o = (MusicStructV2) other;
        // The && chain stops at the first differing field. Through Internal.equals, null on both
        // sides counts as equal and null on one side as different.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(id_str, o.id_str)
                && Internal.equals(title, o.title)
                && Internal.equals(author, o.author)
                && Internal.equals(album, o.album)
                && Internal.equals(strong_beat_url, o.strong_beat_url)
                && Internal.equals(is_author_artist, o.is_author_artist)
                && Internal.equals(cover_thumb, o.cover_thumb)
                && Internal.equals(play_url, o.play_url)
                && Internal.equals(start_time, o.start_time)
                && Internal.equals(end_time, o.end_time)
                && Internal.equals(duration, o.duration)
                && Internal.equals(owner_handle, o.owner_handle)
                && Internal.equals(status, o.status)
                && Internal.equals(offline_desc, o.offline_desc)
                && Internal.equals(owner_id, o.owner_id)
                && Internal.equals(owner_nickname, o.owner_nickname)
                && Internal.equals(audio_track, o.audio_track)
                && Internal.equals(is_original, o.is_original)
                && Internal.equals(author_deleted, o.author_deleted);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited field, with 0 meaning not yet done, so a
        // message whose hash is truly 0 is rehashed on each call.
        int result = hashCode;
        if (result == 0) {
            // Starts from the hash of the unknown bytes, then folds in the twenty fields in tag
            // order as result*37 plus the field hash, or 0 for null, letting int overflow wrap.
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (id_str != null ? id_str.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (author != null ? author.hashCode() : 0);
            result = result * 37 + (album != null ? album.hashCode() : 0);
            result = result * 37 + (strong_beat_url != null ? strong_beat_url.hashCode() : 0);
            result = result * 37 + (is_author_artist != null ? is_author_artist.hashCode() : 0);
            result = result * 37 + (cover_thumb != null ? cover_thumb.hashCode() : 0);
            result = result * 37 + (play_url != null ? play_url.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (owner_handle != null ? owner_handle.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (offline_desc != null ? offline_desc.hashCode() : 0);
            result = result * 37 + (owner_id != null ? owner_id.hashCode() : 0);
            result = result * 37 + (owner_nickname != null ? owner_nickname.hashCode() : 0);
            result = result * 37 + (audio_track != null ? audio_track.hashCode() : 0);
            // A Boolean adds 1231 for true and 1237 for false. So is_original false and
            // is_original null give final results that differ by 1237*37 = 45769, since
            // author_deleted multiplies once more.
            result = result * 37 + (is_original != null ? is_original.hashCode() : 0);
            result = result * 37 + (author_deleted != null ? author_deleted.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart filled field by field; the adapter writes into these public fields while
     * decoding and then calls build().
     */
    public static final class Builder extends Message.Builder<MusicStructV2, Builder> {
        public Long id;
        public String id_str;
        public String title;
        public String author;
        public String album;
        public UrlStructV2 strong_beat_url;
        public Boolean is_author_artist;
        public UrlStructV2 cover_thumb;
        public UrlStructV2 play_url;
        public Integer start_time;
        public Integer end_time;
        public Integer duration;
        public String owner_handle;
        public Integer status;
        public String offline_desc;
        public String owner_id;
        public String owner_nickname;
        public UrlStructV2 audio_track;
        public Boolean is_original;
        public Boolean author_deleted;

        /**
         * A new Builder has every field null and no unknown bytes.
         */
        public Builder() {
        }

        /**
         * Each setter assigns its argument as given, null included, and returns this so calls can
         * be chained; none validates its argument.
         */
        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder id_str(String id_str) {
            this.id_str = id_str;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder author(String author) {
            this.author = author;
            return this;
        }

        public Builder album(String album) {
            this.album = album;
            return this;
        }

        public Builder strong_beat_url(UrlStructV2 strong_beat_url) {
            this.strong_beat_url = strong_beat_url;
            return this;
        }

        /**
         * Passing null here sets the flag back to absent rather than false.
         */
        public Builder is_author_artist(Boolean is_author_artist) {
            this.is_author_artist = is_author_artist;
            return this;
        }

        public Builder cover_thumb(UrlStructV2 cover_thumb) {
            this.cover_thumb = cover_thumb;
            return this;
        }

        public Builder play_url(UrlStructV2 play_url) {
            this.play_url = play_url;
            return this;
        }

        public Builder start_time(Integer start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder end_time(Integer end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder owner_handle(String owner_handle) {
            this.owner_handle = owner_handle;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder offline_desc(String offline_desc) {
            this.offline_desc = offline_desc;
            return this;
        }

        public Builder owner_id(String owner_id) {
            this.owner_id = owner_id;
            return this;
        }

        public Builder owner_nickname(String owner_nickname) {
            this.owner_nickname = owner_nickname;
            return this;
        }

        /**
         * audio_track, like the other UrlStructV2 setters, takes a whole nested message; setting
         * it replaces any earlier value rather than merging with it.
         */
        public Builder audio_track(UrlStructV2 audio_track) {
            this.audio_track = audio_track;
            return this;
        }

        public Builder is_original(Boolean is_original) {
            this.is_original = is_original;
            return this;
        }

        public Builder author_deleted(Boolean author_deleted) {
            this.author_deleted = author_deleted;
            return this;
        }

        @Override
        public MusicStructV2 build() {
            // Passes the twenty fields in tag order plus the collected unknown bytes; an empty
            // Builder gives a message with every field null.
            return new MusicStructV2(id, id_str, title, author, album, strong_beat_url, is_author_artist, cover_thumb, play_url, start_time, end_time, duration, owner_handle, status, offline_desc, owner_id, owner_nickname, audio_track, is_original, author_deleted, buildUnknownFields());
        }
    }
}
