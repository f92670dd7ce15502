package unnamed;

/**
 * 可下拉刷新的布局（刷新回调里交回的对象）
 */
public interface EntryItem {
}
