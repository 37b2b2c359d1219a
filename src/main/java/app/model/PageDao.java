/*
 * Persistence contract for Session records: bulk save, full or state-filtered load, state and
 * single-record updates, and clearing.
 */
package app.model;

import java.util.List;

public interface PageDao
{
    void savePages(List<Session> pages);

    List<Session> loadPages();

    List<Session> loadPagesByState(int state);

    void updateState(List<Session> pages, int state);

    void updatePage(Session page, String title, int state);

    void clearPages();
}
