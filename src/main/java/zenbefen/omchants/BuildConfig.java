package zenbefen.omchants;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
