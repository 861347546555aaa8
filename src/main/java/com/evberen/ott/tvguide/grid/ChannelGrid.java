/*
 * Keeps the guide's channels as an ordered list plus a map from channel id to column. The
 * constructor takes the columns from a map's key set, in that set's iteration order, and ignores
 * the program lists stored as its values. addChannel returns the existing column for a known id.
 * For a new id it creates a new column with the next index, links it after the last column and
 * registers it in both the list and the map. Lookups return null instead of throwing on most
 * out-of-range input.
 */
package com.evberen.ott.tvguide.grid;

import android.annotation.SuppressLint;

import com.evberen.ott.tvguide.model.ChannelColumn;
import com.evberen.ott.tvguide.model.ChannelItem;
import com.evberen.ott.tvguide.model.ProgramEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChannelGrid implements ChannelItem {

    /**
     * A column's position in this list is its grid row. For columns added through addChannel it
     * also equals the column's index field.
     */
    public List<ChannelColumn> channels;
    @SuppressLint("UseSparseArrays")
    public Map<Integer, ChannelColumn> channelsById = new HashMap<>();


    /**
     * Columns from the key set keep their own index, next and previous values; nothing is relinked
     * here. With duplicate ids, all the columns stay in the list but the map keeps the last one.
     */
    public ChannelGrid(Map<ChannelColumn, List<ProgramEntry>> idx) {
        Set<ChannelColumn> keys = idx.keySet();
        channels = new ArrayList<>(keys);
        channelsById = new HashMap<>();
        for (ChannelColumn column : channels) {
            channelsById.put(column.channelId, column);
        }
    }

    public ChannelColumn get(int index) {
        // Throws for an index outside the list.
        return this.channels.get(index);
    }

    public int size() {
        return this.channels.size();
    }

    /**
     * Returns null when channelIndex is at or past the size, when the column is null, or when
     * programIndex is at or past the program count. For example, with 3 programs, index 3 gives
     * null.
     */
    public ProgramEntry getProgram(int channelIndex, int programIndex) {
        if (channelIndex < channels.size()) {
            ChannelColumn column = this.channels.get(channelIndex);
            if (column != null) {
                List<ProgramEntry> programs = column.programs;
                return (programs.size() > 0 && programIndex < programs.size()) ?
                        programs.get(programIndex) : null;
            }

        }
        return null;
    }

    /**
     * This method also rejects a negative index. It returns the column's own list, so changes made
     * through it change the column.
     */
    public List<ProgramEntry> getPrograms(int channelIndex) {
        if (channelIndex >= 0 && channels.size() > channelIndex) {
            ChannelColumn column = this.channels.get(channelIndex);
            if (column != null) {
                return column.programs;
            }
        }
        return null;
    }

    public ChannelColumn addChannel(ChannelColumn channel) {
        // A known id returns the stored column, and the argument's other fields are ignored.
        ChannelColumn result = channelsById.get(channel.channelId);
        if (result != null) {
            // channel already exist
            return result;
        }
        int index = this.channels.size();
        // The new column copies the argument's fields but starts with an empty program list, so
        // programs on the argument are not carried over. A null name becomes "null" through the
        // string concatenation.
        result = new ChannelColumn(String.valueOf("") + channel.name, channel.key,
                index, channel.channelId, channel.logo, channel.target);
        // The first column has no neighbours. Each later one is linked both ways with the column
        // before it.
        if (index > 0) {
            ChannelColumn last = this.channels.get(index - 1);
            result.previous = last;
            last.next = result;
        }
        this.channels.add(result);
        // Stored in both the list and the map, so a later call with the same id returns this
        // column.
        channelsById.put(result.channelId, result);
        return result;
    }
}
