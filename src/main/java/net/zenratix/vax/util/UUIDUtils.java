/*
 * Makes identifier strings: a random UUID without dashes, and a timestamp followed by three random
 * digits.
 */
package net.zenratix.vax.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import lang.RandomHolder;

public class UUIDUtils {

    private static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * Gives 32 lowercase hex characters.
     */
    public static String getUUID() {
        String id = UUID.randomUUID().toString();
        id = id.replaceAll("-", "");
        return id;
    }

    /**
     * The result is 17 characters: 14 from the device's local time in yyyyMMddHHmmss, then three
     * digits. Calls within the same second differ only in those digits.
     */
    public static String getSSID() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
        String now = format.format(new Date());
        StringBuilder sb = new StringBuilder(now);
        Random random = RandomHolder.random;
        int length = 3;
        StringBuilder digits = new StringBuilder(length);
        // appends three random digits, drawing code points from 32 to 122 and keeping only digits
        while (length-- != 0) {
            int codePoint = random.nextInt(91) + 32;
            int type = Character.getType(codePoint);
            if (type == Character.UNASSIGNED
                    || type == Character.PRIVATE_USE
                    || type == Character.SURROGATE) {
                length++;
                continue;
            }
            int charCount = Character.charCount(codePoint);
            if (length == 0 && charCount > 1) {
                length++;
                continue;
            }
            // Only '0' to '9' (code points 48 to 57) are kept, 10 of the 91 possible draws; any
            // other draw raises length back so the loop retries, about nine draws per digit on
            // average.
            if (Character.isDigit(codePoint)) {
                digits.appendCodePoint(codePoint);
                if (charCount == 2) {
                    length--;
                }
            } else {
                length++;
            }
        }
        return sb.append(digits.toString()).toString();
    }

}
