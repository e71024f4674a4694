// Kids feed proto message UserStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class UserStructV2 extends Message<UserStructV2, UserStructV2.Builder> {
    /**
     * Built reflectively, so each tag below must stay unique within the class, and each adapter
     * string must name a reachable ADAPTER constant, as the UrlStructV2#ADAPTER references do for
     * the avatar and cover fields.
     */
    public static final ProtoAdapter<UserStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(UserStructV2.class);

    private static final long serialVersionUID = 0L;

    /**
     * uid and short_id are both plain strings on the wire, so nothing stops them being swapped in
     * the long positional constructor; the Builder's named setters avoid that.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String uid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String short_id;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String nickname;

    /**
     * An embedded message encoded as a length-delimited UrlStructV2. Null leaves the tag out, and
     * a present value is a complete immutable UrlStructV2 whose own unknown fields travel with it.
     */
    @WireField(tag = 4, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 avatar_larger;

    @WireField(tag = 5, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 avatar_thumb;

    @WireField(tag = 6, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER")
    public final UrlStructV2 avatar_medium;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String custom_verify;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String unique_id;

    /**
     * Boolean rather than boolean keeps three states: absent (null), true and false.
     */
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_minor;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String sec_uid;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String region;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String account_region;

    /**
     * secret is a boxed INT32 like user_mode and user_period; this class applies no range check to
     * any of them.
     */
    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer secret;

    /**
     * Repeated 64-bit values written unpacked, one tag 14 entry each. Decoding appends them in
     * arrival order, and duplicates are kept.
     */
    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
    public final java.util.List<Long> type_label;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long unique_id_modify_time;

    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean user_canceled;

    /**
     * register_time and create_time are INT64 values held as Long; no unit or range is applied
     * here.
     */
    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long register_time;

    @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long create_time;

    @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String country;

    /**
     * Repeated embedded messages: each UrlStructV2 is its own tag 20 entry, and once built the
     * list may be empty but is never null.
     */
    @WireField(tag = 20, adapter = "tiktok.kids.proto.UrlStructV2#ADAPTER", label = WireField.Label.REPEATED)
    public final java.util.List<UrlStructV2> cover_url;

    @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String iso_country_code;

    @WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String language;

    @WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String remark_name;

    @WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer user_mode;

    @WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer user_period;

    @WireField(tag = 26, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_star;

    /**
     * A positional constructor with 26 arguments, many sharing a type (twelve Strings, three
     * Longs, three Integers, three Booleans). Arguments in the wrong order still compile, so the
     * Builder is the less error-prone path.
     */
    public UserStructV2(String uid, String short_id, String nickname, UrlStructV2 avatar_larger, UrlStructV2 avatar_thumb, UrlStructV2 avatar_medium, String custom_verify, String unique_id, Boolean is_minor, String sec_uid, String region, String account_region, Integer secret, java.util.List<Long> type_label, Long unique_id_modify_time, Boolean user_canceled, Long register_time, Long create_time, String country, java.util.List<UrlStructV2> cover_url, String iso_country_code, String language, String remark_name, Integer user_mode, Integer user_period, Boolean is_star) {
        this(uid, short_id, nickname, avatar_larger, avatar_thumb, avatar_medium, custom_verify, unique_id, is_minor, sec_uid, region, account_region, secret, type_label, unique_id_modify_time, user_canceled, register_time, create_time, country, cover_url, iso_country_code, language, remark_name, user_mode, user_period, is_star, ByteString.EMPTY);
    }

    /**
     * Only type_label and cover_url are copied into immutable lists. Everything else, including
     * the three avatar messages, is stored by reference, which works because each of them is
     * itself immutable.
     */
    public UserStructV2(String uid, String short_id, String nickname, UrlStructV2 avatar_larger, UrlStructV2 avatar_thumb, UrlStructV2 avatar_medium, String custom_verify, String unique_id, Boolean is_minor, String sec_uid, String region, String account_region, Integer secret, java.util.List<Long> type_label, Long unique_id_modify_time, Boolean user_canceled, Long register_time, Long create_time, String country, java.util.List<UrlStructV2> cover_url, String iso_country_code, String language, String remark_name, Integer user_mode, Integer user_period, Boolean is_star, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.short_id = short_id;
        this.nickname = nickname;
        this.avatar_larger = avatar_larger;
        this.avatar_thumb = avatar_thumb;
        this.avatar_medium = avatar_medium;
        this.custom_verify = custom_verify;
        this.unique_id = unique_id;
        this.is_minor = is_minor;
        this.sec_uid = sec_uid;
        this.region = region;
        this.account_region = account_region;
        this.secret = secret;
        // Throws for a null list, which is why the Builder starts its lists empty; the copy also
        // fixes the contents against later edits of the list that was passed in.
        this.type_label = Internal.immutableCopyOf("type_label", type_label);
        this.unique_id_modify_time = unique_id_modify_time;
        this.user_canceled = user_canceled;
        this.register_time = register_time;
        this.create_time = create_time;
        this.country = country;
        this.cover_url = Internal.immutableCopyOf("cover_url", cover_url);
        this.iso_country_code = iso_country_code;
        this.language = language;
        this.remark_name = remark_name;
        this.user_mode = user_mode;
        this.user_period = user_period;
        this.is_star = is_star;
    }

    /**
     * Each scalar and embedded message is shared with the new builder. Only the two lists are
     * copied, so appending to builder.type_label or builder.cover_url leaves this message
     * unchanged.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = uid;
        builder.short_id = short_id;
        builder.nickname = nickname;
        builder.avatar_larger = avatar_larger;
        builder.avatar_thumb = avatar_thumb;
        builder.avatar_medium = avatar_medium;
        builder.custom_verify = custom_verify;
        builder.unique_id = unique_id;
        builder.is_minor = is_minor;
        builder.sec_uid = sec_uid;
        builder.region = region;
        builder.account_region = account_region;
        builder.secret = secret;
        builder.type_label = Internal.copyOf("type_label", type_label);
        builder.unique_id_modify_time = unique_id_modify_time;
        builder.user_canceled = user_canceled;
        builder.register_time = register_time;
        builder.create_time = create_time;
        builder.country = country;
        builder.cover_url = Internal.copyOf("cover_url", cover_url);
        builder.iso_country_code = iso_country_code;
        builder.language = language;
        builder.remark_name = remark_name;
        builder.user_mode = user_mode;
        builder.user_period = user_period;
        builder.is_star = is_star;
        // Keeps tags this class does not declare, so decode, newBuilder(), build() and encode pass
        // them through untouched.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserStructV2)) return false;
        UserStructV2 o = (UserStructV2) other;
        // Embedded avatars and cover_url elements are compared with UrlStructV2.equals, so
        // equality reaches into every nested field and the nested unknown bytes.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(short_id, o.short_id)
                && Internal.equals(nickname, o.nickname)
                && Internal.equals(avatar_larger, o.avatar_larger)
                && Internal.equals(avatar_thumb, o.avatar_thumb)
                && Internal.equals(avatar_medium, o.avatar_medium)
                && Internal.equals(custom_verify, o.custom_verify)
                && Internal.equals(unique_id, o.unique_id)
                && Internal.equals(is_minor, o.is_minor)
                && Internal.equals(sec_uid, o.sec_uid)
                && Internal.equals(region, o.region)
                && Internal.equals(account_region, o.account_region)
                && Internal.equals(secret, o.secret)
                && Internal.equals(type_label, o.type_label)
                && Internal.equals(unique_id_modify_time, o.unique_id_modify_time)
                && Internal.equals(user_canceled, o.user_canceled)
                && Internal.equals(register_time, o.register_time)
                && Internal.equals(create_time, o.create_time)
                && Internal.equals(country, o.country)
                && Internal.equals(cover_url, o.cover_url)
                && Internal.equals(iso_country_code, o.iso_country_code)
                && Internal.equals(language, o.language)
                && Internal.equals(remark_name, o.remark_name)
                && Internal.equals(user_mode, o.user_mode)
                && Internal.equals(user_period, o.user_period)
                && Internal.equals(is_star, o.is_star);
    }

    @Override
    public int hashCode() {
        // Nested messages contribute their own cached hashes. For example, with only nickname "a"
        // set and both lists empty (List hash 1), result = U*37^26 + 97*37^23 + 37^12 + 37^6, all
        // wrapping in int arithmetic, where U is the unknown-bytes hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (short_id != null ? short_id.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (avatar_larger != null ? avatar_larger.hashCode() : 0);
            result = result * 37 + (avatar_thumb != null ? avatar_thumb.hashCode() : 0);
            result = result * 37 + (avatar_medium != null ? avatar_medium.hashCode() : 0);
            result = result * 37 + (custom_verify != null ? custom_verify.hashCode() : 0);
            result = result * 37 + (unique_id != null ? unique_id.hashCode() : 0);
            result = result * 37 + (is_minor != null ? is_minor.hashCode() : 0);
            result = result * 37 + (sec_uid != null ? sec_uid.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);
            result = result * 37 + (account_region != null ? account_region.hashCode() : 0);
            result = result * 37 + (secret != null ? secret.hashCode() : 0);
            result = result * 37 + (type_label != null ? type_label.hashCode() : 0);
            result = result * 37 + (unique_id_modify_time != null ? unique_id_modify_time.hashCode() : 0);
            result = result * 37 + (user_canceled != null ? user_canceled.hashCode() : 0);
            result = result * 37 + (register_time != null ? register_time.hashCode() : 0);
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (cover_url != null ? cover_url.hashCode() : 0);
            result = result * 37 + (iso_country_code != null ? iso_country_code.hashCode() : 0);
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
            result = result * 37 + (user_mode != null ? user_mode.hashCode() : 0);
            result = result * 37 + (user_period != null ? user_period.hashCode() : 0);
            result = result * 37 + (is_star != null ? is_star.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The public fields mirror the message fields by name, which the reflective adapter relies on
     * when it stores decoded values; scalars start null and lists start empty.
     */
    public static final class Builder extends Message.Builder<UserStructV2, Builder> {
        public String uid;
        public String short_id;
        public String nickname;
        public UrlStructV2 avatar_larger;
        public UrlStructV2 avatar_thumb;
        public UrlStructV2 avatar_medium;
        public String custom_verify;
        public String unique_id;
        public Boolean is_minor;
        public String sec_uid;
        public String region;
        public String account_region;
        public Integer secret;
        /**
         * Mutable so the decoder can append each tag 14 value as it is read.
         */
        public java.util.List<Long> type_label = Internal.newMutableList();
        public Long unique_id_modify_time;
        public Boolean user_canceled;
        public Long register_time;
        public Long create_time;
        public String country;
        /**
         * Mutable for tag 20 in the same way; a builder made by newBuilder() holds a copy here,
         * not the message's own list.
         */
        public java.util.List<UrlStructV2> cover_url = Internal.newMutableList();
        public String iso_country_code;
        public String language;
        public String remark_name;
        public Integer user_mode;
        public Integer user_period;
        public Boolean is_star;

        public Builder() {
        }

        /**
         * Scalar setters only assign and return this for chaining; no value is checked, and
         * build() checks only the lists.
         */
        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder short_id(String short_id) {
            this.short_id = short_id;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        /**
         * Takes an already built UrlStructV2. To change one nested value, call the current
         * avatar's newBuilder(), edit it, build it and pass the result here.
         */
        public Builder avatar_larger(UrlStructV2 avatar_larger) {
            this.avatar_larger = avatar_larger;
            return this;
        }

        public Builder avatar_thumb(UrlStructV2 avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
            return this;
        }

        public Builder avatar_medium(UrlStructV2 avatar_medium) {
            this.avatar_medium = avatar_medium;
            return this;
        }

        public Builder custom_verify(String custom_verify) {
            this.custom_verify = custom_verify;
            return this;
        }

        public Builder unique_id(String unique_id) {
            this.unique_id = unique_id;
            return this;
        }

        /**
         * Passing null clears the flag back to absent, which differs from false once encoded.
         */
        public Builder is_minor(Boolean is_minor) {
            this.is_minor = is_minor;
            return this;
        }

        public Builder sec_uid(String sec_uid) {
            this.sec_uid = sec_uid;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder account_region(String account_region) {
            this.account_region = account_region;
            return this;
        }

        public Builder secret(Integer secret) {
            this.secret = secret;
            return this;
        }

        /**
         * Rejects null at once. The list is kept by reference, so changes made to it elsewhere
         * before build() end up in the message.
         */
        public Builder type_label(java.util.List<Long> type_label) {
            Internal.checkElementsNotNull(type_label);
            this.type_label = type_label;
            return this;
        }

        public Builder unique_id_modify_time(Long unique_id_modify_time) {
            this.unique_id_modify_time = unique_id_modify_time;
            return this;
        }

        public Builder user_canceled(Boolean user_canceled) {
            this.user_canceled = user_canceled;
            return this;
        }

        public Builder register_time(Long register_time) {
            this.register_time = register_time;
            return this;
        }

        public Builder create_time(Long create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        /**
         * The same early null check for cover_url; its elements must be built UrlStructV2
         * instances.
         */
        public Builder cover_url(java.util.List<UrlStructV2> cover_url) {
            Internal.checkElementsNotNull(cover_url);
            this.cover_url = cover_url;
            return this;
        }

        public Builder iso_country_code(String iso_country_code) {
            this.iso_country_code = iso_country_code;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder remark_name(String remark_name) {
            this.remark_name = remark_name;
            return this;
        }

        /**
         * A boxed INT32 like user_period; a negative value is accepted and encoded as a ten-byte
         * varint.
         */
        public Builder user_mode(Integer user_mode) {
            this.user_mode = user_mode;
            return this;
        }

        public Builder user_period(Integer user_period) {
            this.user_period = user_period;
            return this;
        }

        /**
         * The setters follow tag order, but any call order gives the same built message.
         */
        public Builder is_star(Boolean is_star) {
            this.is_star = is_star;
            return this;
        }

        @Override
        public UserStructV2 build() {
            // The arguments follow the constructor's positional order exactly. A new field has to
            // be added to this call, the constructor, newBuilder(), equals and hashCode together,
            // or one of them silently ignores it.
            return new UserStructV2(uid, short_id, nickname, avatar_larger, avatar_thumb, avatar_medium, custom_verify, unique_id, is_minor, sec_uid, region, account_region, secret, type_label, unique_id_modify_time, user_canceled, register_time, create_time, country, cover_url, iso_country_code, language, remark_name, user_mode, user_period, is_star, buildUnknownFields());
        }
    }
}
