/*
 * Resolves the server endpoints the app calls, reading each from a private SharedPreferences file
 * named "api" and falling back to a built-in default when the key is absent. The defaults hang off
 * a few base addresses that switch between two hosts on SettingsPrefs.isTestServer, and most
 * endpoints append a path to getRootUrl. Because a stored key always wins, an override of "root"
 * moves every root-based endpoint that has no key of its own, while an override of a single
 * endpoint leaves the rest alone. The fallback is built on every call, even when a stored value is
 * returned.
 */
package in.dormeno.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import in.dormeno.DormeNoAppLike;

public final class ApiUrls {

	/**
	 * Same lazy pattern as AccountPrefs: null until the first getPrefs call, which needs
	 * DormeNoAppLike.getInstance() to return a context.
	 */
	private static SharedPreferences prefs;

	public static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = DormeNoAppLike.getInstance().getSharedPreferences("api", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static String getRootUrl() {
		// Both branches read the same "root" key, so a stored root is used whether or not the test
		// server is on; the switch only picks the default.
		return SettingsPrefs.getInstance().isTestServer()
				? getPrefs().getString("root", "https://api-gate.novel-reader.example")
				: getPrefs().getString("root", "https://api.novel-reader.example");
	}

	public static String getPayUrl() {
		return SettingsPrefs.getInstance().isTestServer()
				? getPrefs().getString("pay", "https://pay-gate.novel-platform.example")
				: getPrefs().getString("pay", "https://pay.novel-platform.example");
	}

	public static String getMessageRootUrl() {
		return SettingsPrefs.getInstance().isTestServer()
				? getPrefs().getString("message_root", "https://message-gate.novel-platform.example")
				: getPrefs().getString("message_root", "https://message.novel-platform.example");
	}

	public static String getBookUrl() {
		// No trailing '/' here, unlike getRecommendUrl or getBookFeedUrl, so whatever follows
		// needs its own separator.
		return getPrefs().getString("book", getRootUrl() + "/book");
	}

	public static String getGameUrl() {
		return getPrefs().getString("game", getRootUrl() + "/game");
	}

	public static String getRecommendUrl() {
		return getPrefs().getString("recommend", getRootUrl() + "/recommend/");
	}

	public static String getCategoryUrl() {
		return getPrefs().getString("category", getRootUrl() + "/category");
	}

	public static String getChapterUrl() {
		return getPrefs().getString("chapter", getRootUrl() + "/chapter");
	}

	public static String getContentUrl() {
		return getPrefs().getString("content", getRootUrl() + "/content");
	}

	public static String getSmsUrl() {
		return getPrefs().getString("sms", getRootUrl() + "/sms/");
	}

	public static String getRegisterUrl() {
		return getPrefs().getString("register", getRootUrl() + "/register/");
	}

	public static String getTunnelUrl() {
		return getPrefs().getString("tunnel", getRootUrl() + "/tunnel/");
	}

	public static String getSubmitBookUrl() {
		return getPrefs().getString("submit_book", getRootUrl() + "/submit_book/");
	}

	public static String getSubmitVolumeUrl() {
		return getPrefs().getString("submit_volume", getRootUrl() + "/submit_volume/");
	}

	public static String getSubmitChapterUrl() {
		return getPrefs().getString("submit_chapter", getRootUrl() + "/submit_chapter/");
	}

	public static String getUpdateUserUrl() {
		return getPrefs().getString("update_user", getRootUrl() + "/update_user/");
	}

	public static String getGatewayUrl() {
		return getPrefs().getString("gateway", getRootUrl() + "/gateway/");
	}

	public static String getBfUrl() {
		return SettingsPrefs.getInstance().isTestServer()
				? getPrefs().getString("bf", "https://bf-gate.novel-platform.example")
				: getPrefs().getString("bf", "https://bf.novel-platform.example");
	}

	public static String getBfPostUrl() {
		// Has its own key and defaults rather than building on getBfUrl, so overriding "bf" does
		// not move this address.
		return SettingsPrefs.getInstance().isTestServer()
				? getPrefs().getString("bf-post", "https://bf-gate.novel-platform.example/post/")
				: getPrefs().getString("bf-post", "https://bf.novel-platform.example/post/");
	}

	public static String getSubmitDraftUrl() {
		return getPrefs().getString("submit_draft", getRootUrl() + "/draftchapter/");
	}

	public static String getPlayUrl() {
		// Same path as getGameUrl but with a trailing '/' and a separate key, so the two can be
		// overridden independently.
		return getPrefs().getString("play", getRootUrl() + "/game/");
	}

	public static String getEditorRecommendPlayUrl() {
		return getPrefs().getString("editor_recommend_play", getRootUrl() + "/gamerecommend/");
	}

	public static String getSubscriberUrl() {
		return getPrefs().getString("subscriber", getRootUrl() + "/subscriber/");
	}

	public static String getShopUrl() {
		return getPrefs().getString("shop", getRootUrl() + "/shop/shop/");
	}

	public static String getDormenoPayUrl() {
		// Builds on getPayUrl, so an override of "pay" or the test-server switch also changes this
		// default.
		return getPrefs().getString("dormeno_pay", getPayUrl() + "/yuzuki/create_charge/");
	}

	public static String getThirdPartyBindUrl() {
		return getPrefs().getString("third_party_bind", getRootUrl() + "/account_binding/");
	}

	public static String getBookWorksUrl() {
		return getPrefs().getString("book_works", getRootUrl() + "/book/all_works/");
	}

	public static String getBeliefUrl() {
		return getPrefs().getString("belief", getRootUrl() + "/statistic/book/belief_rank/");
	}

	public static String getMessageContentUrl() {
		// Builds on getMessageRootUrl rather than the root URL.
		return getPrefs().getString("message_content", getMessageRootUrl() + "/message_content/");
	}

	public static String getAssemblyUrl() {
		return getPrefs().getString("assembly", getRootUrl() + "/v3/activity/");
	}

	public static String getSubjectUrl() {
		return getPrefs().getString("subject", getRootUrl() + "/topikku/");
	}
	
	public static String getCheckCodeUrl() {
		return getPrefs().getString("check_code", getRootUrl() + "/v3/check_code/");
	}

	private static String getPencilRootUrl() {
		// This default ends in '/', and the four submit URLs below append paths without a leading
		// '/', so a stored "pencil" value must end in '/' too.
		return SettingsPrefs.getInstance().isTestServer()
				? getPrefs().getString("pencil", "https://pencil-gate.novel-platform.example/")
				: getPrefs().getString("pencil", "https://pencil.novel-platform.example/");
	}

	public static String getPencilBookSubmitUrl() {
		// The pencil submit URLs have no keys of their own; only the base can be overridden.
		return getPencilRootUrl() + "submit/book/";
	}

	public static String getPencilDraftSubmitUrl() {
		return getPencilRootUrl() + "submit/chapter_draft/";
	}

	public static String getPencilVolumeSubmitUrl() {
		return getPencilRootUrl() + "submit/volume/";
	}

	public static String getPencilChapterSubmitUrl() {
		return getPencilRootUrl() + "submit/chapter/";
	}

	public static String getFavoriteUrl() {
		// Reads an "index" base that no other method here uses, then appends "/favorite/"; a
		// stored "favorite" value replaces the whole result.
		return getPrefs().getString("favorite", (SettingsPrefs.getInstance().isTestServer()
				? getPrefs().getString("index", "https://index-gate.novel-platform.example")
				: getPrefs().getString("index", "https://index.novel-platform.example")) + "/favorite/");
	}

	public static String getVoteUrl() {
		return getPrefs().getString("vote", getRootUrl() + "/vote");
	}

	public static String getUserLogUrl() {
		// Builds on getBfUrl, so an override of "bf" moves this default, unlike getBfPostUrl.
		return getPrefs().getString("user_log", getBfUrl() + "/v3/post/");
	}

	public static String getMedalListUrl() {
		return getPrefs().getString("medal_list", getRootUrl() + "/medal/");
	}

	/**
	 * The volume base; callers append the volume id or action and a trailing '/'.
	 */
	public static String getVolumeUrl() {
		return getPrefs().getString("volume", getRootUrl() + "/volume/");
	}

	/**
	 * The chapter purchase base; callers append the action and a trailing '/'.
	 */
	public static String getPurchaseUrl() {
		return getPrefs().getString("purchase", getRootUrl() + "/purchase/");
	}

	/**
	 * Unlike getBookUrl() this ends in '/', so callers append the book id directly.
	 */
	public static String getBookFeedUrl() {
		return getPrefs().getString("book_feed", getRootUrl() + "/book/");
	}

	public static String getPromotionDetailUrl() {
		return getPrefs().getString("promotion_detail", getRootUrl() + "/climax/detail/");
	}
}
