package tordazo.chatgpt;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String KEY = "YOUR_API_KEY";
    public static final String LIBRARY_PACKAGE_NAME = "tordazo.chatgpt";
}
