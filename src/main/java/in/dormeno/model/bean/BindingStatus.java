/*
 * Fastjson bean for one login channel's binding state plus identity and wallet fields. It is
 * Serializable, with plain getters and setters and no logic. A key missing from the response
 * leaves its field null, or false for binding.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One login channel ("phone", "qq", "weixin" ...) and whether it is bound, with the wallet and identity data of a signed author.
 */
public class BindingStatus implements Serializable {

    /**
     * Kept as the server's string; no fixed set of values is enforced here.
     */
    @JSONField(name = "channel")
    private String channel;

    /**
     * False both when the channel is unbound and when the key is missing.
     */
    @JSONField(name = "binding")
    private boolean binding;

    /**
     * Identity fields; each is null whenever the response omits it.
     */
    @JSONField(name = "real_name")
    private String realName;

    @JSONField(name = "id_card")
    private String idCard;

    /**
     * The wallet is three separate strings, and nothing here checks that they are present
     * together.
     */
    @JSONField(name = "wallet_name")
    private String walletName;

    @JSONField(name = "wallet_type")
    private String walletType;

    @JSONField(name = "wallet_account")
    private String walletAccount;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public String getWalletAccount() {
        return walletAccount;
    }

    public void setWalletAccount(String walletAccount) {
        this.walletAccount = walletAccount;
    }
}
