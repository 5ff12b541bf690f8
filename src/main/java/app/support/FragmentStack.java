/*
 * Tracks fragments pushed with pushFragment in a static list so they can be popped or all backed
 * out later.
 */
package app.support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;

import app.task.BackOrFindTask;
import net.zenratix.vax.activity.MainActivity;

public class FragmentStack {
	public static LinkedList<Fragment> fragments=new LinkedList<>();
	public FragmentStack(){}
	public static void clearBackStack(){
		if(fragments.size()==0){
			return;
		}
		while(true){
			// Fragments are removed from last to first, each triggering one back press on its
			// activity.
			Fragment fragment=fragments.removeLast();
			if(fragment!=null&&fragment.getActivity()!=null){
				fragment.getActivity().onBackPressed();
			}
			if(fragments.size()==0)break;
		}
	}

	public static void popFragment(){
		if(fragments.size()>0){
			FragmentActivity activity=fragments.removeLast().getActivity();
			if(activity==null)return;
			// Removed from the list now, but the back action runs later on the UI thread.
			activity.runOnUiThread(new BackOrFindTask(activity));
		}
	}
	public static void pushFragment(Fragment fragment,Fragment replace){
		// fragment.getId() is used as the container id, so replace goes where the existing
		// fragment sits.
		MainActivity.instance.getSupportFragmentManager().beginTransaction().replace(fragment.getId(),replace).
			addToBackStack(null).commit();
		fragments.add(replace);
	}
}
