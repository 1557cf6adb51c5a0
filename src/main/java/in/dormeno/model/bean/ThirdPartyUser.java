/*
 * A plain holder of public String fields with no JSON or database mapping, so code fills and reads
 * them directly. Each field is null until it is set.
 */
package in.dormeno.model.bean;

/**
 * What a third-party login returned, sent on to bind or log in.
 */
public class ThirdPartyUser {

    public String platform;

    public String type;

    public String state;

    public String uid;

    /**
     * openId and openid are two distinct fields, so filling one leaves the other null; the same
     * holds for gender and sex and for the two image fields.
     */
    public String openId;

    public String openid;

    public String unionId;

    public String accessToken;

    public String refreshToken;

    public String expiresIn;

    public String remindIn;

    public String screenName;

    public String userName;

    public String gender;

    public String sex;

    public String headImgUrl;

    public String profileImageUrl;
}
