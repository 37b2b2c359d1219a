package app.model;

import java.util.List;

/**
 * Page and task storage. Writes report no outcome, and reads may return null.
 */
public interface ContentDao {
    void upsertPages(List<ItemRecord> pages);
    List<ItemRecord> getAllPages();
    List<ItemRecord> getPagesByStatus(int status);
    List<ItemRecord> getPagesByKey(String key);
    void updatePagesStatus(List<ItemRecord> pages, int status);
    void updatePage(ItemRecord page, String title, String summary, int size, int status);
    void clearPages();

    void upsertTasks(List<TaskRecord> tasks);
    List<TaskRecord> getAllTasks();
    List<TaskRecord> getTasksBefore(int priority);
    void updateTask(TaskRecord task, String description, String author, int count, int limit);
    void clearTasks();
}
