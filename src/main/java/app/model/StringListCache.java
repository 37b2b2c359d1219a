/*
 * Keeps one lazily created instance whose internal list receives copies of the elements passed to
 * setList.
 */
package app.model;

import java.util.ArrayList;

/**
 * 用于缓存string列表使用
 */
public class StringListCache {

    private static StringListCache instance;

    private ArrayList<String> list;

    private StringListCache() {

    }

    public static StringListCache getInstance() {
        if (instance == null) {
            instance = new StringListCache();
        }
        return instance;
    }


    /**
     * A null argument leaves earlier contents untouched. Otherwise the old list is cleared and
     * refilled, so later changes to the caller's list do not affect it.
     */
    public void setList(ArrayList<String> list) {
        if (list != null) {
            if (this.list == null) {
                this.list = new ArrayList<>();
            } else {
                this.list.clear();
            }

            for (int index = 0; index < list.size(); index++) {
                this.list.add(list.get(index));
            }
        }


    }


}
