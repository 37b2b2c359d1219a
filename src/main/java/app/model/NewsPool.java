package app.model;

import com.lorratec.news.bean.NewsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The news items of the last feed fetch, handed out one by one to the lock's news card. Each
 * item is picked once; a new fetch starts over with the new list.
 */
public class NewsPool {
    private static NewsPool instance;
    private final List<NewsData> newsList = new ArrayList<>();
    private int nextIndex;

    private NewsPool() {
    }

    public static synchronized NewsPool getInstance() {
        if (instance == null) {
            instance = new NewsPool();
        }
        return instance;
    }

    /**
     * Items of the old list that were never picked are dropped, and picking starts again from the
     * first new item.
     */
    synchronized void setNews(List<NewsData> news) {
        newsList.clear();
        newsList.addAll(news);
        nextIndex = 0;
    }

    /**
     * Null once every item has been picked.
     */
    public synchronized NewsData pickNews() {
        if (!hasPickableNews()) {
            return null;
        }
        // The index moves past the returned item, so each item is handed out once per list.
        return newsList.get(nextIndex++);
    }

    /**
     * Counts every item of the list, picked or not.
     */
    public synchronized int getNewsCount() {
        return newsList.size();
    }

    public synchronized boolean hasPickableNews() {
        return nextIndex < newsList.size();
    }
}
