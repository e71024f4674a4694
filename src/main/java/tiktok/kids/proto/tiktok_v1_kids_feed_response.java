// Kids feed proto message tiktok_v1_kids_feed_response, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class tiktok_v1_kids_feed_response extends Message<tiktok_v1_kids_feed_response, tiktok_v1_kids_feed_response.Builder> {
    public static final ProtoAdapter<tiktok_v1_kids_feed_response> ADAPTER = ProtoAdapter.newMessageAdapter(tiktok_v1_kids_feed_response.class);

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers are the wire identity of each field: changing one makes existing bytes
     * decode into a different field or into unknown fields. Boxed types let null stand for a field
     * that was absent.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer status_code;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long min_cursor;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long max_cursor;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean has_more;

    /**
     * Being REPEATED, each element is encoded as its own tag-5 entry, and decoding appends the
     * entries in the order they arrive.
     */
    @WireField(tag = 5, adapter = "tiktok.kids.proto.AwemeStructV2#ADAPTER", label = WireField.Label.REPEATED)
    public final java.util.List<AwemeStructV2> aweme_list;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String rid;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean refresh_clear;

    @WireField(tag = 8, adapter = "tiktok.kids.proto.LogPbStructV2#ADAPTER")
    public final LogPbStructV2 log_pb;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer block_code;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String status_msg;

    public tiktok_v1_kids_feed_response(Integer status_code, Long min_cursor, Long max_cursor, Boolean has_more, java.util.List<AwemeStructV2> aweme_list, String rid, Boolean refresh_clear, LogPbStructV2 log_pb, Integer block_code, String status_msg) {
        // A message built directly through this constructor carries no unknown fields.
        this(status_code, min_cursor, max_cursor, has_more, aweme_list, rid, refresh_clear, log_pb, block_code, status_msg, ByteString.EMPTY);
    }

    public tiktok_v1_kids_feed_response(Integer status_code, Long min_cursor, Long max_cursor, Boolean has_more, java.util.List<AwemeStructV2> aweme_list, String rid, Boolean refresh_clear, LogPbStructV2 log_pb, Integer block_code, String status_msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status_code = status_code;
        this.min_cursor = min_cursor;
        this.max_cursor = max_cursor;
        this.has_more = has_more;
        // Stores an unmodifiable copy, so later changes to the caller's list do not reach the
        // message and callers cannot mutate aweme_list.
        this.aweme_list = Internal.immutableCopyOf("aweme_list", aweme_list);
        this.rid = rid;
        this.refresh_clear = refresh_clear;
        this.log_pb = log_pb;
        this.block_code = block_code;
        this.status_msg = status_msg;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status_code = status_code;
        builder.min_cursor = min_cursor;
        builder.max_cursor = max_cursor;
        builder.has_more = has_more;
        // Takes a mutable copy so that edits to the builder's list leave this message untouched.
        // The other fields are immutable values or messages and are shared as they are.
        builder.aweme_list = Internal.copyOf("aweme_list", aweme_list);
        builder.rid = rid;
        builder.refresh_clear = refresh_clear;
        builder.log_pb = log_pb;
        builder.block_code = block_code;
        builder.status_msg = status_msg;
        // Carries the unknown fields over, so a rebuilt message still writes them out.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof tiktok_v1_kids_feed_response)) return false;
        tiktok_v1_kids_feed_response o = (tiktok_v1_kids_feed_response) other;
        // Unknown fields are compared first: two responses with the same known fields but
        // different unknown bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(status_code, o.status_code)
                && Internal.equals(min_cursor, o.min_cursor)
                && Internal.equals(max_cursor, o.max_cursor)
                && Internal.equals(has_more, o.has_more)
                && Internal.equals(aweme_list, o.aweme_list)
                && Internal.equals(rid, o.rid)
                && Internal.equals(refresh_clear, o.refresh_clear)
                && Internal.equals(log_pb, o.log_pb)
                && Internal.equals(block_code, o.block_code)
                && Internal.equals(status_msg, o.status_msg);
    }

    @Override
    public int hashCode() {
        // A value of 0 means the hash has not been computed yet; because the message is immutable,
        // the cached value stays valid. A message whose true hash is 0 is recomputed on every
        // call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step computes result * 37 + the field's hash, with null counting as 0 and int
            // overflow wrapping. For example, with all ten fields null the result is the
            // unknown-field hash times 37^10, wrapped to int.
            result = result * 37 + (status_code != null ? status_code.hashCode() : 0);
            result = result * 37 + (min_cursor != null ? min_cursor.hashCode() : 0);
            result = result * 37 + (max_cursor != null ? max_cursor.hashCode() : 0);
            result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
            result = result * 37 + (aweme_list != null ? aweme_list.hashCode() : 0);
            result = result * 37 + (rid != null ? rid.hashCode() : 0);
            result = result * 37 + (refresh_clear != null ? refresh_clear.hashCode() : 0);
            result = result * 37 + (log_pb != null ? log_pb.hashCode() : 0);
            result = result * 37 + (block_code != null ? block_code.hashCode() : 0);
            result = result * 37 + (status_msg != null ? status_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<tiktok_v1_kids_feed_response, Builder> {
        public Integer status_code;
        public Long min_cursor;
        public Long max_cursor;
        public Boolean has_more;
        /**
         * Starts as an empty mutable list, so elements can be added directly without calling the
         * setter.
         */
        public java.util.List<AwemeStructV2> aweme_list = Internal.newMutableList();
        public String rid;
        public Boolean refresh_clear;
        public LogPbStructV2 log_pb;
        public Integer block_code;
        public String status_msg;

        public Builder() {
        }

        public Builder status_code(Integer status_code) {
            this.status_code = status_code;
            return this;
        }

        public Builder min_cursor(Long min_cursor) {
            this.min_cursor = min_cursor;
            return this;
        }

        public Builder max_cursor(Long max_cursor) {
            this.max_cursor = max_cursor;
            return this;
        }

        public Builder has_more(Boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        public Builder aweme_list(java.util.List<AwemeStructV2> aweme_list) {
            // Rejects a list that contains null elements before storing it. The list is kept as
            // given and is copied only in build().
            Internal.checkElementsNotNull(aweme_list);
            this.aweme_list = aweme_list;
            return this;
        }

        public Builder rid(String rid) {
            this.rid = rid;
            return this;
        }

        public Builder refresh_clear(Boolean refresh_clear) {
            this.refresh_clear = refresh_clear;
            return this;
        }

        public Builder log_pb(LogPbStructV2 log_pb) {
            this.log_pb = log_pb;
            return this;
        }

        public Builder block_code(Integer block_code) {
            this.block_code = block_code;
            return this;
        }

        public Builder status_msg(String status_msg) {
            this.status_msg = status_msg;
            return this;
        }

        @Override
        public tiktok_v1_kids_feed_response build() {
            // buildUnknownFields() gathers whatever was added through addUnknownFields, for
            // example by newBuilder().
            return new tiktok_v1_kids_feed_response(status_code, min_cursor, max_cursor, has_more, aweme_list, rid, refresh_clear, log_pb, block_code, status_msg, buildUnknownFields());
        }
    }
}
