/*
 * Checks a resident ID number step by step (length, digits, region prefix, birth date, check
 * character) and returns the first failing message or the normalized 18-character number.
 */
package com.sdk.tysdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号校验 (GB 11643)
 */
public final class IdCardUtil {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    /**
     * 校验身份证号。有效时返回 18 位号码(15 位旧号升为 18 位), 否则返回不足 15 字的错误提示。
     */
    public static String validate_effective(String idCard) {
        // Uppercasing lets a lowercase final x match the 'X' check character.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.US);
        if (id.length() == 0) return "请输入身份证号码";
        if (id.length() != 15 && id.length() != 18) return "身份证号码应为15或18位";
        // A 15-digit number gets "19" inserted after its six region digits, giving the 17-digit
        // body used for every later check.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        if (!body.matches("\\d{17}")) return "身份证号码格式错误";
        if (!PROVINCES.contains(body.substring(0, 2))) return "身份证地区编码错误";
        if (!validBirthday(body.substring(6, 14))) return "身份证出生日期无效";
        char check = checkCode(body);
        // Only 18-digit input carries a check character to compare; for 15-digit input it is
        // computed and appended.
        if (id.length() == 18 && id.charAt(17) != check) return "身份证号码校验错误";
        return body + check;
    }

    private static char checkCode(String body17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body17.charAt(i) - '0') * WEIGHT[i];
        }
        // The digit-times-weight sum modulo 11 picks the character; e.g. a sum of 200 gives 200 %
        // 11 = 2, so 'X'.
        return CHECK[sum % 11];
    }

    private static boolean validBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
