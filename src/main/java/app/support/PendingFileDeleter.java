/*
 * Deletes every path stored by DeleteFileStore under DELETE_FILES, then resets that key to an
 * empty string.
 */
package app.support;

import java.util.Iterator;
import java.util.Set;

import files.FileUtils;
import net.zenratix.vax.util.JsonUtils;
import prefs.PreferenceStore;
import text.StringUtils;

public final class PendingFileDeleter implements Runnable{
	public static final PendingFileDeleter INSTANCE=new PendingFileDeleter();
	@Override
	public final void run(){
		String json=PreferenceStore.getString("DELETE_FILES");
		if(StringUtils.isNotEmpty(json)){
			Iterator<String> iterator=JsonUtils.parseObject(json,Set.class).iterator();
			do{
				if(!iterator.hasNext()){
					// Reached only after every path has been passed to deleteFile; if a delete
					// throws, the whole set stays stored.
					PreferenceStore.putString("DELETE_FILES","");
					return;
				}
				FileUtils.deleteFile(iterator.next());
			}while(true);
		}
	}
}
