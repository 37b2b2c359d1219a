/*
 * Storage contract for two record sets: pages held as LogEvent and tasks held as Record2. It
 * covers bulk upsert, full and filtered reads, single-record updates and clearing each set.
 */
package app.model;

import java.util.List;

public interface ContentDao {
    void upsertPages(List<LogEvent> pages);
    List<LogEvent> getAllPages();
    List<LogEvent> getPagesByStatus(int status);
    List<LogEvent> getPagesByKey(String key);
    void updatePagesStatus(List<LogEvent> pages, int status);
    void updatePage(LogEvent page, String title, String summary, int size, int status);
    void clearPages();

    void upsertTasks(List<Record2> tasks);
    List<Record2> getAllTasks();
    List<Record2> getTasksBefore(int priority);
    void updateTask(Record2 task, String description, String author, int count, int limit);
    void clearTasks();
}
