package s3.d2dcustomer;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
