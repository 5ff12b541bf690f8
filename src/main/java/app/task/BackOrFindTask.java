package app.task;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;

import net.zenratix.vax.fragment.FindFragment;

import app.support.FragmentStack;

public final class BackOrFindTask implements Runnable
{
    public BackOrFindTask(FindFragment r) { this.kind = 0; this.target = r; }

    public BackOrFindTask(FragmentActivity r) { this.kind = 1; this.target = r; }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                FindFragment.loadArticles((FindFragment) this.target);
                return;
            default:
            {
                ComponentActivity activity = (FragmentActivity) this.target;
                LinkedList<Fragment> fragments = FragmentStack.fragments;
                activity.onBackPressed();
            }
        }
    }

    public final int kind;
    public final Object target;
}
