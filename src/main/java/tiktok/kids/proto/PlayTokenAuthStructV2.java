// Kids feed proto message PlayTokenAuthStructV2, written by hand for the Wire 2 runtime (com.squareup.wire:wire-runtime);
// the fields are the ones the kids feed code maps (beancopy.ConvertHelp). Reads from protobuf through the
// runtime adapter and, with the same snake_case field names, from the JSON the kids endpoints answer.
package tiktok.kids.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class PlayTokenAuthStructV2 extends Message<PlayTokenAuthStructV2, PlayTokenAuthStructV2.Builder> {
    /**
     * Built reflectively from the annotations below and the Builder's same-named fields, so
     * renaming a field in only one of the two classes breaks it. Changing a tag number makes
     * values that were already encoded land in unknown fields instead.
     */
    public static final ProtoAdapter<PlayTokenAuthStructV2> ADAPTER = ProtoAdapter.newMessageAdapter(PlayTokenAuthStructV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String vid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String token;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String auth;

    /**
     * Repeated without packing: each host is written as its own tag 4 entry, and decoding appends
     * the entries in the order they arrive, so list order survives a round trip.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final java.util.List<String> hosts;

    /**
     * Starts with no unknown fields; build() uses the five-argument form so that tags this class
     * does not declare are kept.
     */
    public PlayTokenAuthStructV2(String vid, String token, String auth, java.util.List<String> hosts) {
        this(vid, token, auth, hosts, ByteString.EMPTY);
    }

    /**
     * hosts is turned into an immutable copy here, so a null list fails with an exception, and
     * later edits to the caller's list do not reach the message.
     */
    public PlayTokenAuthStructV2(String vid, String token, String auth, java.util.List<String> hosts, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vid = vid;
        this.token = token;
        this.auth = auth;
        this.hosts = Internal.immutableCopyOf("hosts", hosts);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.vid = vid;
        builder.token = token;
        builder.auth = auth;
        // A mutable copy, so adding hosts on the builder leaves this instance's list untouched.
        builder.hosts = Internal.copyOf("hosts", hosts);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PlayTokenAuthStructV2)) return false;
        PlayTokenAuthStructV2 o = (PlayTokenAuthStructV2) other;
        // Unknown-field bytes are compared too, so two messages with equal declared fields but
        // different unrecognised tags are not equal; Internal.equals treats two nulls as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(vid, o.vid)
                && Internal.equals(token, o.token)
                && Internal.equals(auth, o.auth)
                && Internal.equals(hosts, o.hosts);
    }

    @Override
    public int hashCode() {
        // hashCode is the cached field inherited from Message, where 0 means not yet computed, so
        // a result that is itself 0 is recomputed on each call. For example, with vid "a" (hash
        // 97), token and auth null, and hosts empty (List hash 1), the result is U*1874161 +
        // 4913341 + 1, wrapping on int overflow, where U is the unknown-bytes hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (vid != null ? vid.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (auth != null ? auth.hashCode() : 0);
            result = result * 37 + (hosts != null ? hosts.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The public fields let the reflective adapter read and write values by name; nothing is
     * checked until a list setter or build() runs.
     */
    public static final class Builder extends Message.Builder<PlayTokenAuthStructV2, Builder> {
        public String vid;
        public String token;
        public String auth;
        /**
         * Starts as an empty mutable list rather than null, so decoding can append received hosts
         * and build() without a hosts call yields an empty list.
         */
        public java.util.List<String> hosts = Internal.newMutableList();

        public Builder() {
        }

        public Builder vid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder auth(String auth) {
            this.auth = auth;
            return this;
        }

        public Builder hosts(java.util.List<String> hosts) {
            // Rejects a null list or a null element at once. The list is stored by reference, so
            // changes the caller makes before build() are included, and build() then takes its own
            // copy.
            Internal.checkElementsNotNull(hosts);
            this.hosts = hosts;
            return this;
        }

        @Override
        public PlayTokenAuthStructV2 build() {
            // buildUnknownFields() hands over the bytes gathered by addUnknownFields, such as tags
            // kept by newBuilder() or met while decoding.
            return new PlayTokenAuthStructV2(vid, token, auth, hosts, buildUnknownFields());
        }
    }
}
