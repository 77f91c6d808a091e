package widget;

/** Built once by UserInfoActivity as it is constructed; it holds nothing. */
public final class Preloader {
}
