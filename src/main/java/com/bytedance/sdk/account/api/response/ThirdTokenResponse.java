/*
 * Result of a third-party token exchange: access and refresh tokens with their lifetimes, platform
 * name and app id, open id, scopes, captcha and a description URL. It starts unsuccessful with
 * type 0 and is filled field by field, and toString renders these fields as a single line of text.
 */
package com.bytedance.sdk.account.api.response;

public final class ThirdTokenResponse extends BaseResponse2 {

    public String accessToken;

    public long expiresIn;

    public int platformAppId;

    public String platformName;

    public String refreshToken;

    public long refreshExpiresIn;

    public String openId2;

    public String scopes;

    public String captcha;

    public String descUrl;

    @Override
    public final String toString() {
        // Builds ThirdTokenResponse{platformName='...', platformAppId=..., ...}, with string
        // fields single-quoted, numbers bare and null fields printed as null. openId2 appears
        // under the label openId, and inherited BaseResponse2 fields are left out. Example:
        // platformName "demo" with platformAppId 7 begins ThirdTokenResponse{platformName='demo',
        // platformAppId=7.
        StringBuilder sb = new StringBuilder();
        sb.append("ThirdTokenResponse{platformName='");
        sb.append(this.platformName);
        sb.append('\'');
        sb.append(", platformAppId=");
        sb.append(this.platformAppId);
        sb.append(", accessToken='");
        sb.append(this.accessToken);
        sb.append('\'');
        sb.append(", expiresIn=");
        sb.append(this.expiresIn);
        sb.append(", openId='");
        sb.append(this.openId2);
        sb.append('\'');
        sb.append(", refreshToken='");
        sb.append(this.refreshToken);
        sb.append('\'');
        sb.append(", refreshExpiresIn=");
        sb.append(this.refreshExpiresIn);
        sb.append(", scopes='");
        sb.append(this.scopes);
        sb.append('\'');
        sb.append(", captcha='");
        sb.append(this.captcha);
        sb.append('\'');
        sb.append(", descUrl='");
        sb.append(this.descUrl);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    protected ThirdTokenResponse() {
        super(false, 0);
    }
}
