/*
 * Wraps a HashMap behind add, remove and size, and marks the wrapper Serializable. society_remove
 * prunes the map so that only the keys listed in an id string remain.
 */
package com.miberia.canpoint.wenba.xuetang.bean.map;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SerializableMap<Key, Values> implements Serializable {
    private Map<Key, Values> map = new HashMap<Key, Values>();

    public Map<Key, Values> getMap() {
        return map;
    }

    public void setMap(Map<Key, Values> map) {
        this.map = map;
    }

    public void add(Key key, Values values) {
        map.put(key, values);
    }

    public void remove(Key key) {
        map.remove(key);
    }

    public int size() {
        return map.size();
    }

    /**
     * Keeps only keys whose toString appears between '#' marks in remove_id, and removes every
     * other key. Example: remove_id "#3#7#" with keys 3, 5 and 7 leaves 3 and 7. An empty
     * remove_id or an empty map leaves the map unchanged.
     */
    public void society_remove(String remove_id) {
        if (remove_id.length() > 0 && map.size() > 0) {
            // iterate over a copy so entries can be removed from the map
            Set<Key> set = new HashSet<Key>(map.keySet());
            for (Key key : set) {
                String s = key.toString();
                if (!remove_id.contains("#" + s + "#")) {
                    remove(key);
                }
            }
        }

    }
}
