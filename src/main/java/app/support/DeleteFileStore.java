/*
 * Keeps a JSON set of file paths under the preference key DELETE_FILES, which PendingFileDeleter
 * later deletes and clears.
 */
package app.support;

import java.util.HashSet;
import java.util.Set;

import net.zenratix.vax.util.JsonUtils;
import prefs.PreferenceStore;
import text.StringUtils;

public class DeleteFileStore {
	public DeleteFileStore(){}
	
	public static void removeDeleteFile(String path){
		String json;
		if(path==null)
			return;
		json=PreferenceStore.getString("DELETE_FILES");
		if(StringUtils.isEmpty(json))
			return;
		// Each call parses, edits and rewrites the whole set.
		Set<?> delFiles=JsonUtils.parseObject(json,Set.class);
		delFiles.remove(path);
		PreferenceStore.putString("DELETE_FILES",JsonUtils.toJSONString(delFiles));
	}

	public static void addDeleteFile(String path){
		Set<?> delFiles=new HashSet<>();
		String json=PreferenceStore.getString("DELETE_FILES");
		
		if(StringUtils.isNotEmpty(json)){
			delFiles=JsonUtils.parseObject(json,Set.class);
		}
		((Set)delFiles).add(path);
		PreferenceStore.putString("DELETE_FILES",JsonUtils.toJSONString(delFiles));
	}
}
