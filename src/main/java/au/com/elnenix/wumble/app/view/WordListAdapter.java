/*
 * Presents each WmbWordControl in words as a list group whose single child is that word's panel,
 * followed by one extra last group backed by theClueControl. Group and child views are the ones
 * the controls already built, so convertView is never reused, and ids are simply positions.
 * Expanding or collapsing a group invalidates the other groups' headers and plays the feedback
 * sound. Both words and theClueControl must be set before the list asks for views.
 */
package au.com.elnenix.wumble.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import au.com.elnenix.wumble.app.service.AudioService;

import java.util.List;

public class WordListAdapter extends BaseExpandableListAdapter
{
    /**
     * Raw list; every element is cast to WmbWordControl when read.
     */
    public List words;
    public WmbClueControl theClueControl;

    @Override
    public void onGroupCollapsed(int groupPosition)
    {
        super.onGroupCollapsed(groupPosition);
        for (int i = 0; i < this.words.size(); i++)
        {
            if (i != groupPosition)
                ((WmbWordControl) this.words.get(i)).groupView.invalidate();
        }
        AudioService.playFeedback();
    }

    @Override
    public void onGroupExpanded(int groupPosition)
    {
        super.onGroupExpanded(groupPosition);
        for (int i = 0; i < this.words.size(); i++)
        {
            if (i != groupPosition)
                ((WmbWordControl) this.words.get(i)).groupView.invalidate();
        }
        AudioService.playFeedback();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Every group, including the clue group, has exactly one child.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        // Positions past the words map to the clue control; with five words, position 5 is the
        // clue group.
        if (groupPosition < this.words.size())
            return this.words.get(groupPosition);
        else
            return this.theClueControl;
    }

    @Override
    public int getGroupCount()
    {
        // One extra group for the clue control.
        return this.words.size() + 1;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (groupPosition < this.words.size())
        {
            WmbWordControl control = (WmbWordControl) getGroup(groupPosition);
            if (control != null)
            {
                control.groupView.invalidate();
                return control.groupView;
            }
        }
        // Also reached when a word entry is null, giving the clue control's view.
        return this.theClueControl.anchorView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // getChildView builds its result without this method, so it returns null.
        return null;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (groupPosition < this.words.size())
        {
            WmbWordControl control = (WmbWordControl) getGroup(groupPosition);
            if (control != null)
            {
                return control.childView;
            }
        }
        return this.theClueControl.rootView;
    }
}
