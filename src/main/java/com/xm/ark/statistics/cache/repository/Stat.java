package com.xm.ark.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One cached statistics event: its event name and content, when it was cached, whether its upload has started
 * and whether the server took it.
 */
@Entity(tableName = "table_stat_event", indices = {@Index(value = "session_id", unique = true)})
public class Stat {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    public String eventName;

    public String content;

    public long statCacheTime;

    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;

    @Override
    public String toString() {
        return "Stat{" + sessionId + ", " + eventName + ", uploading " + uploadEnable + ", uploaded " + uploadSuccess + "}";
    }
}
