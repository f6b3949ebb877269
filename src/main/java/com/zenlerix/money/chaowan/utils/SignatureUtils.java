/*
 * Builds an MD5 request signature from a parameter map. createSignature checks its inputs,
 * createSignatureParameters turns the map entries into "key=value" strings, and these are sorted,
 * joined, stripped of '&', followed by the secret, and hashed to hex with commons-codec. The class
 * keeps no state beyond its constants.
 */
package com.zenlerix.money.chaowan.utils;

import android.util.Log;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignatureUtils {

    private static final String TAG = "Log";


    /** 签名参数名称 */
    private static final String SIGN_PARAM_NAME = "sign";

    /**
     * 创建签名.
     * 将parameters里的所有参数（sign参数除外）按字符串顺序排序，拼接后去掉"&"，再加上secret进行MD5计算，就得到了最终的sign
     *
     * @param parameters 参数
     * @param secret 密钥
     * @return 签名
     */
    public static synchronized String createSignature(Map<String, Object> parameters, String secret) {

        Log.d(TAG, "createSignature...");
        if (parameters == null || parameters.size() == 0) {
            throw new IllegalArgumentException("parameters参数为空!");
        }

        if (secret == null || secret.length() == 0) {
            throw new IllegalArgumentException("签名secret为空!");
        }

        List<String> sortedAndPackParams = new ArrayList<String>();
        // Entries whose key equals "sign" in any letter case are left out, and so are entries with
        // null values, so a map holding only such entries reaches the exception below.
        createSignatureParameters(sortedAndPackParams, parameters);
        if (sortedAndPackParams.size() == 0) {
            throw new IllegalArgumentException("未设置渠道号!");
        }
        // The sort compares whole "key=value" strings by character. For example, "a=2" comes
        // before "ab=1" because '=' sorts below 'b'.
        Collections.sort(sortedAndPackParams);
        //原始字符串
        String loadString = join(sortedAndPackParams, "&");

        //将字符串中的"&"删除
        loadString = loadString.replaceAll("&", "");
        Log.d(TAG, "拼接后字符串=>" + loadString);
        // The replaceAll step also removed any '&' inside a value, so "x=a&b" signs as "x=ab". For
        // example, {b=2, a=1} with secret "s" hashes "a=1b=2s".
        loadString += secret;

        // Returns 32 lowercase hex characters; commons-codec turns the string into UTF-8 bytes
        // before hashing.
        return DigestUtils.md5Hex(loadString);
    }

    private static void createSignatureParameters(List<String> target, Map<String, ?> parameters) {

        if (target == null || parameters == null) {
            return;
        }

        for (Map.Entry<String, ?> entry : parameters.entrySet()) {
            if (SIGN_PARAM_NAME.equalsIgnoreCase(entry.getKey())) {
                continue;
            }

            if (entry.getValue() == null) {
                continue;
            }

            // Each value is written with toString(), so the Integer 5 becomes "5".
            target.add(entry.getKey() + "=" + entry.getValue().toString());
        }
    }

    /**
     * Null elements are skipped, and the separator goes only between elements actually appended,
     * so no separator appears at the start or end.
     */
    private static String join(Collection collection, String separator) {
        if (collection == null || collection.size() == 0) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (Object o : collection) {
            if (o == null) {
                continue;
            }

            if (ret.length() > 0 && separator != null && separator.length() > 0) {
                ret.append(separator);
            }

            ret.append(o.toString());
        }

        return ret.toString();
    }
}
