package rjw.net.baselibrary.utils;

import java.util.regex.Pattern;

/**
 * Input rules of the login and register forms.
 */
public class StringUtils {

    /** Mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /** Password: 6 to 16 letters or digits. */
    public static boolean regexPwd(String pwd) {
        return pwd != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", pwd);
    }

    /** User name: 4 to 16 letters, digits or underscores. */
    public static boolean regexUserName(String name) {
        return name != null && Pattern.matches("^[A-Za-z0-9_]{4,16}$", name);
    }
}
