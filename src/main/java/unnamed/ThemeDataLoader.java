/*
 * Pages theme lists for one list source from a server and keeps them in memory. Each source gets
 * one shared loader from a static map, except the liked and current-setting sources, which get a
 * new loader on every lookup. A screen registers callbacks by key, then calls reload or loadMore.
 * load either replays the last cached response or, when no classify id is set, fetches the
 * classification list and takes its first id before requesting a page of themes. handleResponse
 * updates page, hasNext and themes, marks liked items, can move the current theme to the front,
 * and notifies every callback.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.ShowItem;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ThemeClassificationListData;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.base.util.DateTimeUtils;
import com.obraren.callshow.util.RequestUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ThemeDataLoader {
    public static final String TAG = "ThemeDataLoader";

    public static final String SPECIAL_TOPIC_TAG = "SpecialTopicActivity";
    public static final String PAGE_FRAGMENT_TAG = "ThemeListPageFragment";
    public static final String SOURCE_RECOMMEND_SHOW = "recommend_show";
    public static final String SOURCE_RECOMMEND_CALL_SHOW = "recommend_call_show";
    public static final String SOURCE_MINE_THEME = "mine_theme";
    public static final String SOURCE_MINE_LIKE = "mine_like";
    public static final String SOURCE_CURRENT_SETTING_THEME = "mine_CurrentSettingTheme";


    public static final String SOURCE_LOADER_FEATURED = "loader_featured";
    public static final String SOURCE_LOADER_FROM_DOWN = "loader_from_down";
    public static final String SOURCE_PUSH_CLICK = "push_click";

    public static final int PAGE_SIZE = 40;

    /**
     * Shared cache of loaders keyed by source string, filled lazily by getLoader and emptied per
     * key by removeLoader.
     */
    public static Map<String, ThemeDataLoader> LOADERS = new HashMap<>();
    // Sources listed here always get a fresh loader instead of a cached one
    public static final Set<String> UNCACHED_SOURCES = new HashSet<>(
            Arrays.asList(SOURCE_MINE_LIKE, SOURCE_CURRENT_SETTING_THEME));
    public String source;
    public String classifyId;
    /**
     * Page that the next theme request sends; loadMore and reload change it before load runs.
     */
    public int page = 1;
    /**
     * Page that reload starts from; an answer for this page clears themes instead of appending to
     * them.
     */
    public int firstPage = 1;
    // The page of the last answer that arrived; a failed request sets page back to it.
    public int loadedPage;
    public boolean hasNext;
    public List<ThemeData> themes = new LinkedList<>();
    /**
     * While true, reload and loadMore return at once. requestThemes sets it, and handleResponse
     * clears it 100 ms after a good answer or at once after a failed one.
     */
    public boolean loading = false;
    /**
     * When true, handleResponse calls moveSelectedThemeToTop after appending each page.
     */
    public boolean moveSelectedToTop;
    /**
     * Listeners keyed by caller name; adding with an existing key replaces that listener.
     */
    public Map<String, ResultConsumer<DataHolder<ThemeListData>>> callbacks = new HashMap<>();
    /**
     * Last non-empty theme answer, replayed by load when the cache is allowed.
     */
    public DataHolder<ThemeListData> lastResponse;

    /**
     * Set only by the constructor from the source. checkLoadMore reads four of these flags to skip
     * paging, and isRecommend picks the classification type.
     */
    public boolean isRecommend;
    public boolean isFeatured;
    public boolean isPushClick;
    public boolean isCurrentSetting;
    public boolean isMineLike;
    public boolean isMineTheme;
    public boolean isLoaderFromDown;

    /**
     * Sets the flags for the given source. The liked, own, downloaded and current-setting sources
     * start with themes taken from LikeDataProvider instead of waiting for a server page.
     */
    public ThemeDataLoader(String source) {
        this.source = source;
        switch (source){
            case SOURCE_LOADER_FEATURED:
                isFeatured = true;
                isRecommend = false;
                isMineLike = false;
                isCurrentSetting = false;
                isMineTheme = false;
                isPushClick = false;
                break;
            case SOURCE_LOADER_FROM_DOWN:
                isRecommend = false;
                isMineLike = false;
                isLoaderFromDown = true;
                isCurrentSetting = false;
                isMineTheme = false;
                isPushClick = false;
                themes =  LikeDataProvider.getDownloadedThemes();
                break;
            case SOURCE_PUSH_CLICK:
                isFeatured = false;
                isRecommend = false;
                isMineLike = false;
                isCurrentSetting = false;
                isMineTheme = false;
                isPushClick = true;
                break;
            case SOURCE_MINE_LIKE:
                isFeatured = false;
                isRecommend = false;
                isMineLike = true;
                isCurrentSetting = false;
                isMineTheme = false;
                isPushClick = false;
                themes =  LikeDataProvider.getLikedThemes();
                break;
            case SOURCE_RECOMMEND_SHOW:
                isFeatured = false;
                isRecommend = true;
                isMineLike = false;
                isCurrentSetting = false;
                isMineTheme = false;
                isPushClick = false;
                break;
            case SOURCE_MINE_THEME:
                isFeatured = false;
                isRecommend = false;
                isMineLike = false;
                isCurrentSetting = false;
                isMineTheme = true;
                isPushClick = false;
                themes =  LikeDataProvider.getMineThemes();
                break;
            case SOURCE_CURRENT_SETTING_THEME:
                isFeatured = false;
                isRecommend = false;
                isMineLike = false;
                isCurrentSetting = true;
                isMineTheme = false;
                isPushClick = false;
                themes.add( LikeDataProvider.getCurrentTheme());
                break;
            // Reached by SOURCE_RECOMMEND_CALL_SHOW and any unknown source; themes starts holding
            // the current theme.
            default:
                isFeatured = false;
                isRecommend = false;
                isMineLike = false;
                isCurrentSetting = false;
                isPushClick = false;
                themes.add( LikeDataProvider.getCurrentTheme());
                break;
        }

    }

    public static void removeLoader(String source) {
        LOADERS.remove(source);
    }

    /**
     * Sources in UNCACHED_SOURCES get a new loader each call, so their local list is read again.
     * Any other source reuses the stored loader, creating and storing it on first use.
     */
    public static ThemeDataLoader getLoader(String source) {
        if (UNCACHED_SOURCES.contains(source)) {
            return new ThemeDataLoader(source);
        }
        ThemeDataLoader loader = LOADERS.get(source);
        if (loader == null) {
            loader = new ThemeDataLoader(source);
            LOADERS.put(source, loader);
        }
        return loader;
    }

    public String getClassifyId() { return classifyId; }

    /**
     * Restores the page saved for this classification when it was saved today; otherwise both
     * pages go back to 1. With no saved item, page and firstPage keep their old values.
     */
    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
        ShowItem showItem =  LikeDataProvider.getShowItem(classifyId);

        if (showItem != null) {
            if (DateTimeUtils.isOnTheSameDay(showItem.getTime())) {
                this.page = showItem.getPage();
                this.firstPage = showItem.getPage();
            } else {
                this.page = 1;
                this.firstPage = 1;
            }
        }
    }

    public int getPage() { return page; }

    public int getFirstPage() { return firstPage; }

    public int getPageSize() { return PAGE_SIZE; }

    public boolean hasNext() {
        return hasNext;
    }

    public void setMoveSelectedToTop(boolean moveSelectedToTop) {
        this.moveSelectedToTop = moveSelectedToTop;
    }

    /**
     * Both branches return a new list, so callers can change it without touching themes. The
     * filter drops nulls and type 3 items.
     */
    public List<ThemeData> getThemes(boolean needFilter) {
        if (needFilter) {
            List<ThemeData> ret = new LinkedList<>();
            for (ThemeData theme : this.themes) {
                if (theme != null && theme.getType() != 3) {
                    ret.add(theme);
                }
            }
            return ret;
        } else {
            return new LinkedList<>(this.themes);
        }
    }


    /**
     * Drops nulls, type 6 items and any item marked selected.
     */
    public List<ThemeData> getFilteredThemes() {
        List<ThemeData> ret = new LinkedList<>();
        for (ThemeData theme : this.themes) {
            if (theme != null && theme.getType() != 6 && !theme.isSelected()) {
                ret.add(theme);
            }
        }
        return ret;
    }

    public List<ThemeData> filterThemes(List<ThemeData> origin) {
        List<ThemeData> ret = new LinkedList<>();
        for (ThemeData theme : origin) {
            if (theme != null && theme.getType() != 3) {
                ret.add(theme);
            }
        }
        return ret;
    }

    public void setThemes(List<ThemeData> themes) {
        this.themes = themes;
    }

    /**
     * Starts again from firstPage with hasNext reset. Passing true lets load replay lastResponse
     * instead of asking the server.
     */
    public void reload(boolean useLoadCache) {
        if (loading) {
            return;
        }
        this.page = getFirstPage();
        this.hasNext = true;
        load(useLoadCache);
    }

    public void refresh() {
        reload(false);
    }

    /**
     * When hasNext is false the paging wraps: at page 5 it sets page to 1 and loads again, while
     * at page 1 it stops. If firstPage is 1, that page 1 answer replaces the list.
     */
    public void loadMore() {
        Log.i("ThemeDataLoader:c", loading + "");
        if (loading) {
            return;
        }
        if (!hasNext) {
            if (page == 1) {
                return;
            } else {
                page = 1;
            }
        } else {
            page++;
        }
        load(false);
    }

    /**
     * Every item except the current theme loses its current flag. If the current theme is not
     * first in a non-empty list, it is removed wherever it is, flagged, and inserted at index 0.
     * It is inserted even if the list did not hold it.
     */
    public void moveSelectedThemeToTop() {
        ThemeData themeData =  LikeDataProvider.getCurrentTheme();
        // The selected theme is removed only when a current theme exists and it is not that theme,
        // which stays and is put at the front below.
        if (themeData != null && getSelectedTheme() != null && themes != null
                && !Objects.equals(themeData, getSelectedTheme())) {
            themes.remove(getSelectedTheme());
        }
        for (ThemeData data : themes) {
            if (!Objects.equals(themeData, data)) {
                data.setCurrentTheme(false);
            }
        }
        if (themeData != null) {
            if (!themes.isEmpty() && !Objects.equals(themeData, themes.get(0))) {
                themes.remove(themeData);
                themeData.setCurrentTheme(true);
                themes.add(0, themeData);
            }
        }

    }

    private ThemeData getSelectedTheme() {
        for (ThemeData themeData : themes) {
            if (themeData.isSelected()) {
                return themeData;
            }
        }
        return null;

    }

    /**
     * Compares the current theme from LikeDataProvider, not the selected item, with the first
     * entry; an empty list or no current theme gives false.
     */
    public boolean isSelectedNotFirst() {
        if (themes != null && !themes.isEmpty()) {
            ThemeData themeData =  LikeDataProvider.getCurrentTheme();
            if (themeData == null) {
                return false;
            }
            return !Objects.equals(themeData, themes.get(0));
        }
        return false;
    }

    /**
     * A replay goes through handleResponse like a fresh answer, so on the first page it clears
     * themes and refills them from the cached data.
     */
    private void load(boolean useLocalCache) {
        if (useLocalCache && lastResponse != null && !lastResponse.isEmpty()) {
            handleResponse(lastResponse);
            return;
        }
        if (TextUtils.isEmpty(classifyId)) {
            loadClassifications(true);
        } else {
            requestThemes();
        }
    }

    /**
     * Local-only lists never page. Otherwise a load starts once position reaches size minus 36.
     * With 80 items that is position 44; with 40 items it is position 4.
     */
    public void checkLoadMore(int position) {
        if (isMineLike||isCurrentSetting||isMineTheme||isLoaderFromDown){
            return;
        }
        int size = themes.size();
        Log.i("ThemeDataLoader:d", "size = " + size+"p:"+position);
        if (position >= size - PAGE_SIZE+4) {
            Log.i("ThemeDataLoader:d", size+"n:"+position);
            loadMore();
        }
    }

    private boolean isNearEnd(int position) {
        return position >= themes.size() - 20;
    }


    public void addCallback(String key, ResultConsumer<DataHolder<ThemeListData>> callback) {
        callbacks.put(key, callback);
    }

    public void removeCallback(String key) {
        callbacks.remove(key);
    }

    private void notifyCallbacks(DataHolder<ThemeListData> response) {
        if (response == null) {
            return;
        }
        for (ResultConsumer<DataHolder<ThemeListData>> callback : callbacks.values()) {
            callback.accept(response);
        }
    }

    /**
     * The type sent depends on the recommend flag and on the application's store-check-hide
     * switch. An empty answer restores page and notifies callbacks with an empty holder without
     * touching loading.
     */
    private void loadClassifications(boolean requestThemes) {
        RequestUtil.request(
                "/callshow-account/api/app/material/materialclassifylist",
                ThemeClassificationListData.class,
                param -> {
                    String type = isRecommend ? "3" : "0";
                    if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                        type = isRecommend ? "15" : "14";
                    }
                    param.put("type", type);
                },
                response -> {
                    if (response.isEmpty()) {
                        this.page = loadedPage;
                        notifyCallbacks(DataHolder.empty());
                        return;
                    }
                    response
                            .map(ThemeClassificationListData::getData)
                            .map(ThemeClassificationListData.Data::getList)
                            .ifPresent(list -> {
                                // An empty classification list leaves classifyId empty, so
                                // requestThemes still runs with an empty id, and the next load
                                // fetches classifications again.
                                this.classifyId = list.isEmpty() ? "" : list.get(0).getId();
                                if (requestThemes) {
                                    requestThemes();
                                }
                            });
                }
        );
    }

    private void requestThemes() {
        LogUtil.log(TAG, source + "当前请求页：" + page);
        // Set before the request so that reload and loadMore calls made while it is in flight are
        // ignored.
        this.loading = true;
        long firstOpenAppTime = SharedPrefs.getLong("firstOpenAppTime");
        // A stored first-open time of 0 is treated as a first-day user, as is a time on today's
        // date.
        boolean firstDayUser = DateTimeUtils.isOnTheSameDay(firstOpenAppTime) || firstOpenAppTime == 0;
        boolean isFirstStartApp = CallShowApplication.getCallShowApplication().isIsFirstOpenApp();
        RequestUtil.request(
                "/callshow-account/api/app/material/materialclassifyInfo",
                ThemeListData.class,
                param -> {
                    param.put("classifyId", classifyId);
                    param.put("firstDayUser", firstDayUser);
                    param.put("firstStartApp", isFirstStartApp);
                    param.put("page", page);
                    param.put("size", PAGE_SIZE);
                },
                this::handleResponse
        );
    }

    private void handleResponse(DataHolder<ThemeListData> response) {
        // A null response reaches notifyCallbacks, which returns without calling anyone; an empty
        // one is passed on. The cached lastResponse is kept, and page goes back to the last page
        // that arrived, so the next loadMore asks for the page after it again.
        if (response == null || response.isEmpty()) {
            this.page = loadedPage;
            this.loading = false;
            notifyCallbacks(response);
            ToastUtils.showLong("网络错误，请稍后再试");
            return;
        }
        this.lastResponse = response;
        // Records this page as the last one received, so a later failed request can set page back
        // to it.
        this.loadedPage = page;
        if (page == getFirstPage()) {
            this.themes.clear();
        }

        // A missing data block or flag counts as no next page, which makes the next loadMore wrap
        // to page 1.
        this.hasNext = response
                .map(ThemeListData::getData)
                .mapToBoolean(ThemeListData.Data::isHasNext)
                .orElse(false);

        // Only items of types 1, 2, 3, 6 and 8 are kept from the page; other types never reach
        // themes.
        List<ThemeData> newItems = ListStreams.of(
                response
                        .map(ThemeListData::getData)
                        .map(ThemeListData.Data::getList)
                        .orElse(Collections.emptyList())
        ).filter(item -> item.getType() == 1 ||
                item.getType() == 2 ||
                item.getType() == 6 ||
                item.getType() == 3 ||
                item.getType() == 8
        ).toList();

        List<ThemeData> likedThemes =  LikeDataProvider.getLikedThemes();
        // A hash set keeps the lookup per item constant-time, and matching relies on ThemeData
        // equals and hashCode.
        Set<ThemeData> likeItems = new HashSet<>(likedThemes);
        for (ThemeData newItem : newItems) {
            if (likeItems.contains(newItem)) {
                newItem.setLiked(true);
            }
        }
        themes.addAll(newItems);
        if (moveSelectedToTop) {
            moveSelectedThemeToTop();
        }

        notifyCallbacks(response);
        // loading stays true for 100 ms after callbacks run, so a loadMore triggered while the
        // list redraws is dropped.
        RxHelper.postDelayed(() -> {
            loading = false;
            Log.i("ThemeDataLoader:s", loading + "");
        }, 100L);

    }
}
