/*
 * Stores each cached value as one file under a root directory, written and read through the
 * serializer passed in. The root is built from external storage when Utils.isExitSdCard reports
 * it, otherwise from the app cache directory, then the graphic folder and the caller name are
 * appended. get and put resolve the key as a path relative to that root, and I/O errors end as
 * null or as a silent no-op. The removal methods delete a single file, every path whose absolute
 * form contains a substring, or a whole tree, and the instance methods that touch files are
 * synchronized.
 */
package cn.brirevio.artist.http.cache;

import android.content.Context;
import android.os.Environment;

import cn.brirevio.artist.http.cache.serializer.CacheSerializer;
import cn.brirevio.artist.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 	文件缓存类
 * @see 
 * 	文件缓存是能够区分缓存区域的，通过caller（调用者）标识。caller需要在创建文件缓存时就指定，
 * 	否则getRootDir()将无法获得。
 */
public class FileCache extends Cache {
	private String	rootDir;
	private Context context;
	
	public static final String	APP_ROOT_PATH = "graphic";

	/**
	 * The root is fixed once here, and each caller gets its own subfolder under graphic.
	 */
	public FileCache(Context context, String caller) {
		this.context = context;
		rootDir = createRootDir(context, caller);
	}
	
	/**
	 * 	创建根目录
	 * @param context
	 * 	application context
	 * @return
	 */
	protected String createRootDir(Context context, String caller) {
		String rootDir = "";
		if (Utils.isExitSdCard()) {
			try {
				rootDir += Environment.getExternalStorageDirectory().getAbsolutePath();
			} catch (Exception e) {
			}
		}
		// Falls back to the app cache directory when external storage is absent or its path lookup
		// threw, which leaves rootDir empty.
		if (rootDir == null || rootDir.equals("")) {
			Context appContext = context.getApplicationContext();
			File f = appContext.getCacheDir();
			rootDir = f.getAbsolutePath();
		}
		
		// Every caller's area sits under APP_ROOT_PATH, so removeAllCache(boolean) can wipe all
		// callers' areas at once.
		rootDir += "/" + APP_ROOT_PATH + "/" + caller;
		File file = new File(rootDir);
		file.mkdirs();
		return rootDir;
	}
	
	@Override
	public synchronized void remove(String key) {
		File f = new File(rootDir + "/" + key);
		if (f.exists()) {
			f.delete();
		}
	}
	
	public synchronized void removeAll() {
		File file = new File(rootDir);
		if (file.exists() && file.isDirectory()) {
			deleteDirectory(rootDir);
		}
	}
	
	/**
	 * Deletes the whole graphic folder for all callers. It uses external storage when isSdcard is
	 * true and the path resolves, and the context's cache directory otherwise; unlike
	 * createRootDir, it does not consult Utils.isExitSdCard.
	 */
	public synchronized void removeAllCache( boolean isSdcard ) {
		String cachedirectory = "";
		if(isSdcard)
		{
			try {
				cachedirectory += Environment.getExternalStorageDirectory().getAbsolutePath();
			} catch (Exception e) {
			}
		}
		if (cachedirectory == null|| cachedirectory.equals("")) {
			 
			File f = context.getCacheDir();
			cachedirectory = f.getAbsolutePath();
		}
		
		cachedirectory += "/graphic";
		File file = new File(cachedirectory);
		if (file.exists() && file.isDirectory()) {
			deleteDirectory(cachedirectory);
		}
	}
	
	/**
	 * Recursive delete that stops and returns false at the first child that fails. Otherwise it
	 * removes the directory itself and returns true only if that final delete succeeds.
	 */
	public static boolean deleteDirectory(String sPath) {
	    // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
	    if (!sPath.endsWith(File.separator)) {
	        sPath = sPath + File.separator;
	    }
	    File dirFile = new File(sPath);
	    // 如果dir对应的文件不存在，或者不是一个目录，则退出
	    if (!dirFile.exists() || !dirFile.isDirectory()) {
	        return false;
	    }
	    boolean flag = true;
	    // 删除文件夹下的所有文件(包括子目录)
	    File[] files = dirFile.listFiles();
	    for (int i = 0; i < files.length; i++) {
	        // 删除子文件
	        if (files[i].isFile()) {
	            flag = deleteFile(files[i].getAbsolutePath());
	            if (!flag) {
	                break;
	            }
	        } // 删除子目录
	        else {
	            flag = deleteDirectory(files[i].getAbsolutePath());
	            if (!flag) {
	                break;
	            }
	        }
	    }
	    if (!flag) {
	        return false;
	    }
	    // 删除当前目录
	    if (dirFile.delete()) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	/**
	 * Returns true whenever the path is an existing regular file, whatever delete itself reports.
	 */
	public static boolean deleteFile(String sPath) {
	    boolean flag = false;
	    File file = new File(sPath);
	    // 路径为文件且存在则进行删除
	    if (file.isFile() && file.exists()) {
	        file.delete();
	        flag = true;
	    }
	    return flag;
	}

	@Override
	public synchronized Object get(String key, CacheSerializer serializer) {
		File f = new File(rootDir + "/" + key);
		BufferedInputStream bis = null;
		try {
			Object ret = null;
			// A missing file counts as a miss and returns null without invoking the serializer.
			if (!f.exists()) {
				return null;
			}
			
			bis = new BufferedInputStream(new FileInputStream(f));
			ret = serializer.deserializeFromInputStream(bis);
			return ret;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bis != null)
					bis.close();
			} catch (IOException e) {

			}
		}
		return null;
	}

	@Override
	public synchronized void put(String key, Object value, CacheSerializer serializer) {
		File f = new File(rootDir+"/"+key);
		BufferedOutputStream bos = null;
		try {
			// Keys may contain slashes, so creating the parent directories lets such keys map to
			// nested files, even after removeAllCache has deleted the root.
			f.getParentFile().mkdirs();
			f.createNewFile();
			// Asks the runtime to delete the file when the virtual machine terminates normally.
			f.deleteOnExit();
			bos = new BufferedOutputStream(new FileOutputStream(f));
			serializer.serializeToOutputStream(bos, value);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public synchronized int removeBySubKey(String key) {
		return removeBySubKey(new File(rootDir), key);
	}

	// 递归删除dir下路径包含key的文件和目录
	private synchronized int removeBySubKey(File dir, String key) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File file : dir.listFiles()) {
					if (file.isDirectory()) {
						deletedFiles += removeBySubKey(file, key);
					}
					if (file.getAbsolutePath().contains(key)) {
						if (file.delete()) {
							deletedFiles += 1;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (dir.exists() && dir.getAbsolutePath().contains(key)) {
			dir.delete();
		}
		return deletedFiles;
	}
	
	@Override
	public synchronized int removeAllCache() {
		File dir = new File(rootDir);
		return removeAllCache(dir);
	}
	
	/**
	 * Empties dir depth-first and then deletes it. The count covers every file and directory
	 * actually removed, the root included; for example, a root holding one file gives 2. A
	 * subdirectory is counted by its own recursive call, and the later delete on it returns false.
	 */
	public synchronized int removeAllCache(File dir) {
		int deletedFiles = 0;
		
		if (dir != null) {
			if (dir.isDirectory()) {
				try {
					for (File file : dir.listFiles()) {
						if (file.isDirectory()) {
							deletedFiles += removeAllCache(file);
						}
						if (file.delete()) {
							deletedFiles += 1;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			if (dir.exists()) {
				if (dir.delete()) {
					deletedFiles += 1;
				}
			}
		}
		return deletedFiles;
	}
	
	public String getRootDir() {
		return rootDir;
	}

}
