/*
 * Turns raw values into display strings: byte counts into binary units, counts into capped or
 * abbreviated forms, timestamps into relative or absolute text, and strings into masked or trimmed
 * forms; it also splits paragraphs on newlines. Many methods fetch a template or SimpleDateFormat
 * pattern from string resources through DormeNoAppLike.getInstance(), so that instance must exist
 * before they run. The methods keep no state of their own and build a fresh SimpleDateFormat,
 * DecimalFormat or Calendar on every call, so calls do not depend on each other's order.
 */
package in.dormeno.control.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.Play;
import in.dormeno.model.data.ReadingHistoryStore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DisplayFormatter {

	/**
	 * Binary units: each constant is 1024 times the one before, so MEGABYTE is 1,048,576 and
	 * EXABYTE is 1024 to the sixth power.
	 */
	public static final BigDecimal KILOBYTE = BigDecimal.valueOf(1024);
	public static final BigDecimal MEGABYTE = KILOBYTE.multiply(KILOBYTE);
	public static final BigDecimal GIGABYTE = KILOBYTE.multiply(MEGABYTE);
	public static final BigDecimal TERABYTE = KILOBYTE.multiply(GIGABYTE);
	public static final BigDecimal PETABYTE = KILOBYTE.multiply(TERABYTE);
	public static final BigDecimal EXABYTE  = KILOBYTE.multiply(PETABYTE);
	public static final BigDecimal ZEBIBYTE = BigDecimal.valueOf(1024).multiply(BigDecimal.valueOf(1152921504606846976L));
	public static final BigDecimal YOBIBYTE = KILOBYTE.multiply(ZEBIBYTE);

	/**
	 * Chooses the largest unit the size reaches and shows the quotient with two decimals, e.g.
	 * 1536 fails every test down to KILOBYTE, where 1536 / 1024 = 1.5 gives "1.50 KB"; 1023, zero
	 * and negative sizes fall through to the plain "bytes" form. A long tops out just under 8 EB,
	 * so no input gets past the EXABYTE branch.
	 */
	public static String formatFileSize(long fileSize) {
		BigDecimal size = BigDecimal.valueOf(fileSize);
		String value;

		// The int 1 is the legacy BigDecimal.ROUND_DOWN mode and the result keeps the scale 0 of
		// size, so the quotient is the truncated integer and is positive only when size is at
		// least one whole unit.
		if (size.divide(EXABYTE, 1).compareTo(BigDecimal.ZERO) > 0) {
			// Dividing without a scale is exact; it cannot throw here because each unit is a power
			// of two, whose reciprocal has a finite decimal expansion.
			value = size.divide(EXABYTE).setScale(2, RoundingMode.HALF_UP) + " EB";
		}
		else if (size.divide(PETABYTE, 1).compareTo(BigDecimal.ZERO) > 0) {
			value = size.divide(PETABYTE).setScale(2, RoundingMode.HALF_UP) + " PB";
		}
		else if (size.divide(TERABYTE, 1).compareTo(BigDecimal.ZERO) > 0) {
			value = size.divide(TERABYTE).setScale(2, RoundingMode.HALF_UP) + " TB";
		}
		else if (size.divide(GIGABYTE, 1).compareTo(BigDecimal.ZERO) > 0) {
			value = size.divide(GIGABYTE).setScale(2, RoundingMode.HALF_UP) + " GB";
		}
		else if (size.divide(MEGABYTE, 1).compareTo(BigDecimal.ZERO) > 0) {
			value = size.divide(MEGABYTE).setScale(2, RoundingMode.HALF_UP) + " MB";
		}
		else if (size.divide(KILOBYTE, 1).compareTo(BigDecimal.ZERO) > 0) {
			value = size.divide(KILOBYTE).setScale(2, RoundingMode.HALF_UP) + " KB";
		}
		else {
			value = size.toString() + " bytes";
		}

		return value;
	}

    
    /**
     * 显示上限计数的计数,保证显示字符数量不会超过规定的字符数量,eg:100->99+
     * @param count eg:评论数
     * @param maxDigit    显示最大可能的数值
     * @return  100->99+;101->99+
     */
    public static String formatCappedCount(int count, int maxDigit){
        String value;
        int maxValue = (int) (Math.pow(10, maxDigit)-1); //eg:当maxDigit=2时,为99
        // The test is strict, so a count equal to the cap is already shown with a plus: for
        // maxDigit 2, 98 gives "98" but 99 gives "99+".
        if (count<maxValue){
            value = String.valueOf(count);
        }else {
            value = String.valueOf(maxValue +"+");
        }
        return value;
    }
    
	/**
	 * 按照时间间隔的不同(秒/分/小时/天)格式化时间显示.
	 *
	 * @param time 原始时间戳
	 * @return 显示时间
	 */
	public static String formatRelativeTime(long time) {
		String displayTime = "";
		long current = System.currentTimeMillis();
		long intervalTime = current - time;
		Context context = DormeNoAppLike.getInstance();
		// Bands are half-open on the left: up to 15 s, (15 s, 30 s], (30 s, 30 min], (30 min, 12
		// h], then calendar days. A timestamp in the future gives a negative interval and also
		// lands in this first band.
		if (intervalTime <= 15000L) {
			displayTime = context.getString(R.string.common_just_now);
		}
		else if (15000L < intervalTime
				&& intervalTime <= 30000L) {
			String formatString = context.getString(R.string.common_seconds_before);
			// The resource text is used as a SimpleDateFormat pattern and formatted with time, so
			// literal words in it must be quoted the way SimpleDateFormat requires.
			displayTime = new SimpleDateFormat(formatString).format(time);
		}
		else if (30000L < intervalTime
				&& intervalTime <= 1800000L) {
			// Whole minutes by truncation: 90,000 ms gives 1 and 1,799,999 ms gives 29.
			int minutes = (int) (intervalTime / DateUtils.MINUTE_IN_MILLIS);
			// The minute count is substituted into the resource first, and the resulting text then
			// serves as the date pattern.
			String formatString = context.getString(R.string.common_minutes_before, String.valueOf(minutes));
			displayTime = new SimpleDateFormat(formatString).format(time);
		}
		else if (1800000L < intervalTime
				&& intervalTime <= 43200000L) {
			// Just past 30 minutes the division gives 0 hours, e.g. 1,800,001 / 3,600,000 = 0, so
			// the count is clamped to 1.
			int hours = Math.max(1, (int) (intervalTime / DateUtils.HOUR_IN_MILLIS));
			String formatString = context.getString(R.string.common_hours_before, String.valueOf(hours));
			displayTime = new SimpleDateFormat(formatString).format(time);
		}
		else {
			// Both calendars are cut back to local midnight so their difference counts calendar
			// days rather than 24-hour spans.
			Calendar gestureCalendar = Calendar.getInstance();
			gestureCalendar.setTimeInMillis(current);
			gestureCalendar.set(Calendar.HOUR_OF_DAY, 0);
			gestureCalendar.set(Calendar.MINUTE, 0);
			gestureCalendar.set(Calendar.SECOND, 0);
			gestureCalendar.set(Calendar.MILLISECOND, 0);

			Calendar displayCalendar = Calendar.getInstance();
			displayCalendar.setTimeInMillis(time);
			displayCalendar.set(Calendar.HOUR_OF_DAY, 0);
			displayCalendar.set(Calendar.MINUTE, 0);
			displayCalendar.set(Calendar.SECOND, 0);
			displayCalendar.set(Calendar.MILLISECOND, 0);

			// Example: with now at 08:00, a time of 19:00 the previous day is 13 hours back, past
			// the hour band, and the midnights differ by one day, so days = 1 and the yesterday
			// pattern is used.
			int days = (int) ((gestureCalendar.getTime().getTime() - displayCalendar.getTime().getTime()) / DateUtils.DAY_IN_MILLIS);
			if (days == 0) {
				String formatString = context.getString(R.string.common_today);
				displayTime = new SimpleDateFormat(formatString).format(time);
			}
			else if (days == 1) {
				String formatString = context.getString(R.string.common_yesterday);
				displayTime = new SimpleDateFormat(formatString).format(time);
			}
			else {
				String formatString = context.getString(R.string.common_post_date_format);
				displayTime = new SimpleDateFormat(formatString).format(time);
			}
		}

		return displayTime;
	}

	/**
	 * Same bands, clamping and day logic as formatRelativeTime; only the string resources differ,
	 * so the two return different wording for the same interval.
	 */
	public static String formatUpdateTime(long time) {
		String displayTime = "";
		long current = System.currentTimeMillis();
		long intervalTime = current - time;
		Context context = DormeNoAppLike.getInstance();
		if (intervalTime <= 15000L) {
			displayTime = context.getString(R.string.common_update_just_now);
		}
		else if (15000L < intervalTime
				&& intervalTime <= 30000L) {
			String formatString = context.getString(R.string.common_update_seconds_before);
			displayTime = new SimpleDateFormat(formatString).format(time);
		}
		else if (30000L < intervalTime
				&& intervalTime <= 1800000L) {
			int minutes = (int) (intervalTime / DateUtils.MINUTE_IN_MILLIS);
			String formatString = context.getString(R.string.common_update_minutes_before, String.valueOf(minutes));
			displayTime = new SimpleDateFormat(formatString).format(time);
		}
		else if (1800000L < intervalTime
				&& intervalTime <= 43200000L) {
			int hours = Math.max(1, (int) (intervalTime / DateUtils.HOUR_IN_MILLIS));
			String formatString = context.getString(R.string.common_update_hours_before, String.valueOf(hours));
			displayTime = new SimpleDateFormat(formatString).format(time);
		}
		else {
			Calendar gestureCalendar = Calendar.getInstance();
			gestureCalendar.setTimeInMillis(current);
			gestureCalendar.set(Calendar.HOUR_OF_DAY, 0);
			gestureCalendar.set(Calendar.MINUTE, 0);
			gestureCalendar.set(Calendar.SECOND, 0);
			gestureCalendar.set(Calendar.MILLISECOND, 0);

			Calendar displayCalendar = Calendar.getInstance();
			displayCalendar.setTimeInMillis(time);
			displayCalendar.set(Calendar.HOUR_OF_DAY, 0);
			displayCalendar.set(Calendar.MINUTE, 0);
			displayCalendar.set(Calendar.SECOND, 0);
			displayCalendar.set(Calendar.MILLISECOND, 0);

			int days = (int) ((gestureCalendar.getTime().getTime() - displayCalendar.getTime().getTime()) / DateUtils.DAY_IN_MILLIS);
			if (days == 0) {
				String formatString = context.getString(R.string.common_update_today);
				displayTime = new SimpleDateFormat(formatString).format(time);
			}
			else if (days == 1) {
				String formatString = context.getString(R.string.common_update_yesterday);
				displayTime = new SimpleDateFormat(formatString).format(time);
			}
			else {
				String formatString = context.getString(R.string.common_update_post_date_format);
				displayTime = new SimpleDateFormat(formatString).format(time);
			}
		}

		return displayTime;
	}

	/**
	 * 计算两个日期之间相差几天
	 * @param startDate 开始日期(毫秒时间戳)
	 * @param endDate 结束日期(毫秒时间戳)
	 * @return 相差天数
     */
	public static int daysBetween(long startDate, long endDate){
		// Both timestamps are cut to local midnight before subtracting, so 23:00 one day to 01:00
		// the next gives 1, and an end before the start gives a negative count.
		Calendar endDay = Calendar.getInstance();
		endDay.setTimeInMillis(endDate);
		endDay.set(Calendar.HOUR_OF_DAY, 0);
		endDay.set(Calendar.MINUTE, 0);
		endDay.set(Calendar.SECOND, 0);
		endDay.set(Calendar.MILLISECOND, 0);

		Calendar startDay = Calendar.getInstance();
		startDay.setTimeInMillis(startDate);
		startDay.set(Calendar.HOUR_OF_DAY, 0);
		startDay.set(Calendar.MINUTE, 0);
		startDay.set(Calendar.SECOND, 0);
		startDay.set(Calendar.MILLISECOND, 0);

		return (int) ((endDay.getTime().getTime() - startDay.getTime().getTime()) / DateUtils.DAY_IN_MILLIS);
	}

	/**
	 * Three tiers: 0 to 1000 inserts the raw count; 1001 to 10000 shows thousands with one
	 * decimal, e.g. 2500 gives "2.5" and 10000 gives "10.0"; anything larger shows ten-thousands,
	 * e.g. 10001 gives "1.0" and 123456 gives "12.3". Negative counts fail the first two tests and
	 * reach the last tier.
	 */
	public static String formatWordCount(int count) {
		String value;
		Context context = DormeNoAppLike.getInstance();
		// The "#.0" pattern always prints one decimal and no leading zero; for non-negative counts
		// the tiers keep the shown value at 1.0 or more.
		DecimalFormat numberFormat = new DecimalFormat("#.0");

		if (count >= 0 && count <= 1000) {
			value = context.getString(R.string.activity_book_word_count_format_3, count);
		}
		else if (1000 < count && count <= 10000) {
			String countString = numberFormat.format(count / 1000.0f);
			value = context.getString(R.string.activity_book_word_count_format_2, countString);
		}
		else {
			String countString = numberFormat.format(count / 10000.0f);
			value = context.getString(R.string.activity_book_word_count_format_1, countString);
		}

		return value;
	}

	/**
	 * Same tiers and thresholds as formatWordCount, using the coin resources.
	 */
	public static String formatCoinCount(int count) {
		String value;
		Context context = DormeNoAppLike.getInstance();
		DecimalFormat numberFormat = new DecimalFormat("#.0");

		if (count >= 0 && count <= 1000) {
			value = context.getString(R.string.activity_play_detail_coin_count_format_3, count);
		}
		else if (1000 < count && count <= 10000) {
			String countString = numberFormat.format(count / 1000.0f);
			value = context.getString(R.string.activity_play_detail_coin_count_format_2, countString);
		}
		else {
			String countString = numberFormat.format(count / 10000.0f);
			value = context.getString(R.string.activity_play_detail_coin_count_format_1, countString);
		}

		return value;
	}

	/**
	 * Same tiers and thresholds as formatWordCount, using the gold resources.
	 */
	public static String formatGoldCount(int count) {
		String value;
		Context context = DormeNoAppLike.getInstance();
		DecimalFormat numberFormat = new DecimalFormat("#.0");

		if (count >= 0 && count <= 1000) {
			value = context.getString(R.string.activity_play_detail_gold_count_format_3, count);
		}
		else if (1000 < count && count <= 10000) {
			String countString = numberFormat.format(count / 1000.0f);
			value = context.getString(R.string.activity_play_detail_gold_count_format_2, countString);
		}
		else {
			String countString = numberFormat.format(count / 10000.0f);
			value = context.getString(R.string.activity_play_detail_gold_count_format_1, countString);
		}

		return value;
	}

	/**
	 * Same tiers and thresholds as formatWordCount, using the view resources.
	 */
	public static String formatViewCount(int count) {
		String value;
		Context context = DormeNoAppLike.getInstance();
		DecimalFormat numberFormat = new DecimalFormat("#.0");

		if (count >= 0 && count <= 1000) {
			value = context.getString(R.string.activity_play_detail_view_count_format_3, count);
		}
		else if (1000 < count && count <= 10000) {
			String countString = numberFormat.format(count / 1000.0f);
			value = context.getString(R.string.activity_play_detail_view_count_format_2, countString);
		}
		else {
			String countString = numberFormat.format(count / 10000.0f);
			value = context.getString(R.string.activity_play_detail_view_count_format_1, countString);
		}

		return value;
	}

	/**
	 * Only two tiers, split below 10000 rather than at 1000: 9999 is inserted as is, while 10000
	 * becomes "1.0" in ten-thousands.
	 */
	public static String formatSubscribeCount(int count) {
		String value;
		Context context = DormeNoAppLike.getInstance();
		DecimalFormat numberFormat = new DecimalFormat("#.0");

		if (count >= 0 && count < 10000) {
			value = context.getString(R.string.activity_book_subscribe_count_format_3, count);
		}
		else {
			String countString = numberFormat.format(count / 10000.0f);
			value = context.getString(R.string.activity_book_subscribe_count_format_1, countString);
		}

		return value;
	}

	/**
	 * Returns a null or empty list as the same reference. Otherwise builds a new list in which
	 * each type-0 paragraph containing a newline becomes one new type-0 paragraph per line,
	 * carrying only type and content; every other paragraph is added as the same object.
	 */
	public static List<Paragraph> splitParagraphs(List<Paragraph> paragraphs) {
		if (paragraphs == null || paragraphs.size() == 0) {
			return paragraphs;
		}

		List<Paragraph> splittedParagraphs = new ArrayList<Paragraph>();
		for (Paragraph paragraph: paragraphs) {
			if (paragraph.getType() == 0 && paragraph.getContent().contains("\n")) {
				// String.split drops trailing empty pieces but keeps inner ones, so "a\n\nb\n"
				// gives "a", "" and "b".
				String[] splittedParagraphStrings = paragraph.getContent().split("\n");
				for (String splittedParagraphString: splittedParagraphStrings) {
					Paragraph subParagraph = new Paragraph();
					subParagraph.setType(0);
					subParagraph.setContent(splittedParagraphString);

					splittedParagraphs.add(subParagraph);
				}
			}
			else {
				splittedParagraphs.add(paragraph);
			}
		}

		return splittedParagraphs;
	}

	/**
	 * Uses the same pattern as the oldest band of formatRelativeTime, without any relative
	 * wording.
	 */
	public static String formatPostDate(long milliseconds) {
		String formatString = DormeNoAppLike.getInstance().getString(R.string.common_post_date_format);
		return new SimpleDateFormat(formatString).format(milliseconds);
	}

	/**
	 * Below 10000, negatives included, the plain number; otherwise ten-thousands with one decimal
	 * through String.format, which rounds half up and uses the default locale's decimal separator,
	 * e.g. 123456 gives "12.3" and 15000 gives "1.5".
	 */
	public static String formatLargeNumber(int number) {
		if (number < 10000) {
			return String.valueOf(number);
		}
		else {
			return DormeNoAppLike.getInstance().getString(R.string.activity_book_number_large, String.format("%.1f", number / 10000.0f));
		}
	}

	/**
	 * resourceId must name a string whose text is a valid SimpleDateFormat pattern; an invalid
	 * pattern makes the constructor throw IllegalArgumentException.
	 */
	public static String formatDateWithResource(long milliseconds, int resourceId) {
		SimpleDateFormat format = new SimpleDateFormat(DormeNoAppLike.getInstance().getString(resourceId));
		return format.format(milliseconds);
	}

	/**
	 * 敏感词过滤.
	 *
	 * @param text 原文
	 * @return 经过敏感词后处理后的内容, 敏感词被替换为"***"
	 */
	public static String maskSensitiveWords(String text) {
		// The pattern is the userId held by ReadingHistoryStore's instance, and replaceAll reads
		// it as a regular expression; every match becomes "***". Text is returned unchanged when
		// it or the userId is null or empty.
		if (!TextUtils.isEmpty(text)
				&& !TextUtils.isEmpty(ReadingHistoryStore.getInstance().userId)) {
			text = text.replaceAll(ReadingHistoryStore.getInstance().userId, "***");
		}
		return text;
	}

	public static String formatTimeRange(long start, long end) {
		// Both ends use the same pattern and are then inserted, start first, into the range
		// template.
		String formatString = DormeNoAppLike.getInstance().getString(R.string.activity_assembly_time);
		String startTime = new SimpleDateFormat(formatString).format(start);
		String endTime = new SimpleDateFormat(formatString).format(end);

		return DormeNoAppLike.getInstance().getString(R.string.activity_assembly_time_part, startTime, endTime);
	}

	/**
	 * 计算两个毫秒数时间戳差的天数
	 * @param start 开始(毫秒时间戳)
	 * @param end   结束(毫秒时间戳)
	 * @return int 间隔天数
     */
	public static int elapsedDays(long start, long end) {
		// Plain millisecond difference divided by one day and truncated toward zero, unlike
		// daysBetween: 23:00 to 01:00 the next day gives 0 here but 1 there.
		return (int) ((end - start) / 86400000);
	}

	public static String maskMiddleDigits(String text) {
		// Keeps the first three characters, replaces the four at indices 3 to 6 with asterisks and
		// keeps the rest, e.g. "abcdefghij" gives "abc****hij" and a seven-character string gives
		// "abc****". Shorter, empty or null text is returned as is.
		if (!TextUtils.isEmpty(text) && text.length() >= 7) {
			return text.substring(0, 3) + "****" + text.substring(7, text.length());
		}
		else {
			return text;
		}
	}

	public static String formatSceneCount(Play play) {
		// A null play yields an empty string; otherwise the scene count is inserted into one of
		// two templates chosen by isNgame().
		if (play == null) {
			return "";
		}

		if (play.isNgame()) {
			return DormeNoAppLike.getInstance().getString(R.string.activity_play_detail_scene_count_ngame, play.getSceneCount());
		}
		else {
			return DormeNoAppLike.getInstance().getString(R.string.activity_play_detail_scene_count, play.getSceneCount());
		}
	}

	/**
	 * Like String.trim, but also strips characters from '\177' to '\240', which covers DEL, the C1
	 * controls and the no-break space. Empty input comes back as the same string, and so does any
	 * input with nothing to strip.
	 */
	public static String trimWhitespace(String src) {
		if (src == null) {
			return null;
		}

		// skip leading whitespace and control characters
		int length = src.length() - 1;
		int start = 0;
		while (start <= length && ((src.charAt(start) >= '\000' && src.charAt(start) <= ' ') || (src.charAt(start) >= '\177' && src.charAt(start) <= '\240'))) {
			start++;
		}

		// skip trailing whitespace and control characters
		int end = length;
		// The end >= start bound matters for all-blank input: start ends at length + 1, this loop
		// never runs, and the cut below yields "", e.g. "  " gives start 2 and end 1, so
		// substring(2, 2).
		while (end >= start && ((src.charAt(end) >= '\000' && src.charAt(end) <= ' ') || (src.charAt(end) >= '\177' && src.charAt(end) <= '\240'))) {
			end--;
		}

		// only cut when something was skipped
		if (start != 0 || end != length) {
			src = src.substring(start, end + 1);
		}

		return src;
	}
}
