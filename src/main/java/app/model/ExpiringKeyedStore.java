package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores a group of {@link Ad2} keyed with an arbitrary value which have an associated expiry
 * date. Providing an API to manage a list of ads which themselves have their own lifetime.
 */
public class ExpiringKeyedStore<Key> {

	// all managed keys and ad listeners

	private final Map<Key, List<Entry>> entries = new HashMap<>();

	public interface Listener<Key> {

		void onAdded(Key key, Ad2 loaded, long expiresAt);

		void onCancelled(Key key, Ad2 loaded);

		void onExpired(Key key, Ad2 loaded, long expiresAt);

		void onRemoved(Key key, Ad2 loaded);
	}

	private Listener<Key> listener; // listener for internal events

	public void setListener(Listener<Key> newListener) {
		listener = newListener;
	}

	/**
	 * Add the ad under the given key for the duration.
	 * <p>
	 * If the ad exists in another group it will be added to this one too. If it already exists
	 * in this group it will not be added again.
	 *
	 * @return {@code true} if the ad was added to the group.
	 */

	public boolean add(Key key, Ad2 loaded, AdCallbackWrapper from, long expiryDuration) {
		final long time = System.currentTimeMillis();

		// remove expired entries first

		purgeExpired();

		// add to the group of this key

		List<Entry> existing = entries.get(key);
		if (existing == null) {
			existing = new ArrayList<>();
			entries.put(key, existing);
		} else {
			for (Entry e : existing) {
				 // Duplicates are matched by identity within this key only; the same ad may still
				 // sit under other keys.
				 if (e.listener == loaded) {
					 return false;
				 }
			}
		}
		// A zero or negative duration makes an entry that the next purge releases and reports as
		// expired.
		final Entry entry = new Entry(loaded, from, time, time + expiryDuration);
		int index = 0;
		// Inserts before the first entry expiring no later, keeping the list latest-first so
		// first() reads index 0. Expiries [300,100] plus 200 gives [300,200,100]; a tie goes ahead
		// of the older entry.
		while (index < existing.size()) {
			// keep entries ordered from latest to earliest expiry
			if (entry.expiresAt >= existing.get(index).expiresAt) {
				break;
			}
			index++;
		}
		existing.add(index, entry);
		if (listener != null) {
			listener.onAdded(key, loaded, entry.expiresAt);
		}
		return true;
	}

	public boolean contains(Ad2 loaded) {
		purgeExpired();
		for (List<Entry> group : entries.values()) {
			if (group == null) {
				continue;
			}
			for (Entry e : group) {
				if (e == null) {
					continue;
				}
				if (e.listener == loaded) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Remove the given ad from all keys. Optionally invoking its {@link
	 * Ad2#release()} method too.
	 */

	public void removeListener(Ad2 loaded, boolean cancelled) {
		// expire any old entries

		purgeExpired();

		// find instances of this loaded for all keys

		for (Key key : entries.keySet()) {
			final List<Entry> group = entries.get(key);
			if (group != null && group.size() > 0) {
				// onRemoved fires once per key that held the ad. Release happens only when
				// cancelled is true.
				final boolean removed = removeFrom(group, loaded, cancelled);
				if (listener != null && removed) {
					listener.onRemoved(key, loaded);
				}
			}
		}
	}

	public int size(Key key) {
		// remove expired
		purgeExpired();

		// check entries remain
		final List<Entry> existing = entries.get(key);
		return existing != null ? existing.size() : 0;
	}

	/**
	 * Get the entry with the latest expiry. Returns null if no valid entry for this key.
	 */

	public Entry first(Key key) {
		// remove expired
		purgeExpired();

		// return first available
		final List<Entry> existing = entries.get(key);
		return existing != null && existing.size() > 0 ? existing.get(0) : null;
	}

	public void purgeExpired() {
		final long time = System.currentTimeMillis();
		for (Key key : entries.keySet()) {
			final List<Entry> existing = entries.get(key);
			if (existing != null && existing.size() > 0) {
				expireEntries(key, existing, time, listener);
			}
		}
	}

	/**
	 * This is the live key set. Keys stay after purge or removal empties their list; only clear
	 * drops them.
	 */
	public Set<Key> keys() {
		return entries.keySet();
	}

	public void clear(Key key) {
		// remove from listing

		final List<Entry> existing = entries.get(key);
		// The key leaves the map before release and callbacks, so size and first no longer see
		// these ads during them.
		entries.remove(key);

		// release all

		if (existing != null && existing.size() > 0) {

			// release all first

			for (Entry e : existing) {
				// Every ad is released before any onCancelled, so listeners only ever see released
				// ads.
				e.listener.release();
			}

			// report after release

			if (listener != null) {
				for (Entry e : existing) {
					listener.onCancelled(key, e.listener);
				}
			}

			existing.clear();
		}
	}

	private static boolean removeFrom(List<Entry> existing, Ad2 loaded, boolean release) {
		final int size = existing.size();
		// The index advances only when nothing was removed, so adjacent matches are all caught.
		for (int i = 0; i < existing.size(); ) {
			final Entry entry = existing.get(i);
			if (entry.listener == loaded) {
				if (release) {
					entry.listener.release();
				}
				existing.remove(i);
			} else {
				i++;
			}
		}
		return size > existing.size();
	}

	private static <Key> void expireEntries(Key key, List<Entry> existing, long time, Listener<Key> listener) {
		// expire any outdated entries found

		int index = 0;
		// Each expired entry is released, removed, then reported, in that order.
		while (index < existing.size()) {
			final Entry entry = existing.get(index);
			if (entry.isExpired(time)) {
				// call release() on expired entry
				entry.listener.release();
				// remove and report
				existing.remove(index);
				// report removed
				if (listener != null) {
					listener.onExpired(key, entry.listener, entry.expiresAt);
				}
				continue;
			}
			index++;
		}
	}

	public static class Entry {

		public final Ad2 listener;
		public final long expiresAt, createdAt;
		public final AdCallbackWrapper source;

		public Entry(Ad2 listener, AdCallbackWrapper source, long createdAt, long expiresAt) {
			this.listener = listener;
			this.source = source;
			this.createdAt = createdAt;
			this.expiresAt = expiresAt;
		}

		/**
		 * Inclusive: at exactly expiresAt the entry already counts as expired.
		 */
		public boolean isExpired(long time) {
			return time >= expiresAt;
		}
	}
}
