/*
 * Serves the fragment's channel list to the grid as channel counts, program counts and single
 * programs, and removes programs that have already ended from the first channel.
 */
package com.evberen.ott.tvguide.epg;

import java.util.Collections;

/**
 * Class used to populate the guide.
 */
public class GuideAdapter implements GuideDataSource {

    public final NewEpgFragment fragment;

    public GuideAdapter(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    public int getChannelCount() {
        return fragment.channels.size();
    }

    /**
     * A program or channel index out of range returns a placeholder row from createProgramRow. A
     * null channel entry or item list returns null instead.
     */
    public ProgramInfo getProgram(int channelIndex, int programIndex) {
        try {
            return fragment.channels.get(channelIndex).items.get(programIndex);
        } catch (IndexOutOfBoundsException e) {
            return NewEpgFragment.createProgramRow(fragment);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public int getProgramCount(int channelIndex) {
        // Unlike getProgram, this has no guard: a bad channel index throws.
        return fragment.channels.get(channelIndex).items.size();
    }

    //remove past programs from the entries
    public void trimPastPrograms() {
        // Only channel 0 is trimmed. After the list is reversed, stepping the index down from
        // size-1 walks the original order from its first item. Trimming stops at the first program
        // that ends after the landing time. For example, end times 10, 20, 30 with landing time 20
        // remove 10 and 20 and keep 30. This assumes the items are ordered by time.
        int size = fragment.channels.get(0).items.size();
        Collections.reverse(fragment.channels.get(0).items);

        for (int i = size - 1; i >= 0; i--) {
            if (fragment.channels.get(0).items.get(i).getEndTime() <= fragment.epgGrid.getmLandingTimeMillis()) {
                fragment.channels.get(0).items.remove(i);
            } else {
                break;
            }
        }

        // The second reverse restores the original order for the remaining items.
        Collections.reverse(fragment.channels.get(0).items);
    }
}
