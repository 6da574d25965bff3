/*
 * Keeps a queue of local notifications sorted by due time, saves it to a line-based cache file,
 * and shows the earliest due entry when the system time ticks or changes. Two static collections
 * hold the queue: a sorted set and an id index. Both are loaded lazily from the file under path,
 * so path must be set before the first load or write. onStartCommand sets path, loads the queue
 * and registers the listener once. The listener shows the head entry when it is due, counts the
 * display in preferences, then reschedules or drops the entry.
 */
package com.acme.push.local;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

// класс, который будет проверять текущее время и если оно удовлетворяет условиям на генерацию
// пуш-уведомления, то генерировать его
public class DateTimeService extends Service {
	/**
	 * Sorted by PushInfo.compareTo (time, then id), so the iterator's first element is the
	 * earliest due push; null until loadSetFromFile runs.
	 */
	private static Set<PushInfo> pushInfoSet = null;
	/**
	 * Id index that mirrors pushInfoSet; both must change together, because removal from the set
	 * goes through the object stored here.
	 */
	private static Map<Integer, PushInfo> IDintoObj = null;
	/**
	 * Cache directory holding setFile.dat; PushManager and onStartCommand assign it before
	 * touching the queue.
	 */
	public static String path="";
	public static String PNAME = "com.zenlavia.original.simulator.game";
	/**
	 * The notification's broadcast action is "android.intent." followed by this value.
	 */
	public static String PUSH_INTENT = "OPEN_PUSH_"+PNAME;
	private DateTimePushReceiver dtpr = null;
	
	
	// функция добавления в очередь нового push-уведомления
	public static void addInfoSet(PushInfo pi){
		if(pushInfoSet==null)
			loadSetFromFile();
		
		// A duplicate id is ignored, not replaced: adding id 5 twice keeps the first entry's time
		// and text; each accepted add rewrites the whole file.
		if(!IDintoObj.containsKey(pi.id)){
			IDintoObj.put(pi.id, pi);
			pushInfoSet.add(pi);
			writeSetInFile(0);
		}
	}
	
	// функция удаления полученного push-уведомления из очереди
	public static void delInfoSet(int id){
		if(pushInfoSet==null)
			loadSetFromFile();
		// An unknown id is a no-op and leaves the file untouched.
		if(IDintoObj.containsKey(id)){
			pushInfoSet.remove(IDintoObj.get(id));
			IDintoObj.remove(id);
			writeSetInFile(0);
		}
	}
	
	// функция записи текущей очереди push-уведомлений в файл cach'а, чтобы не потерять те push-уведомления,
	// что были еще неотправлены и находились в очереди
	private static void writeSetInFile(int maxcount) {
		String FILE_NAME = path + "/setFile.dat";
		BufferedWriter bw = null;
		try {
			File fp = new File(FILE_NAME);
			fp.deleteOnExit();
			bw = new BufferedWriter(new FileWriter(FILE_NAME));
			StringBuilder strToWrite = new StringBuilder();
			// Format is a count line followed by eight lines per record in a fixed order;
			// loadSetFromFile reads the same order, so both must change together.
			strToWrite.append(pushInfoSet.size()).append("\n");
			for(PushInfo temp:pushInfoSet){
				strToWrite.append(temp.time).append("\n");
				strToWrite.append(temp.title).append("\n");
				strToWrite.append(temp.description).append("\n");
				strToWrite.append(temp.icon).append("\n");
				strToWrite.append(temp.iconBig).append("\n");
				strToWrite.append(temp.id).append("\n");
				strToWrite.append(temp.delay).append("\n");
				strToWrite.append(temp.countLeft).append("\n");
			}
			
        	bw.write(strToWrite.toString());
        } catch (Exception e) {
        	// A failed write is retried recursively up to maxcount more times; every caller here
        	// passes 0, so a failure is dropped without retry.
        	if (maxcount > 0)
        		writeSetInFile(maxcount - 1);
        } finally {
        	try {
        		if (bw != null)
        			bw.close();
            } catch (Exception e) {
            }
        }
	}
	
	// функция чтения из файла очереди push-уведомлений, которые нужно отправить, если Android периодически
	// закрывается из-за недостатка ресурсов либо происходит перезагрузка устройства
	public static void loadSetFromFile(){
		// Both collections are replaced, so in-memory entries not yet written are discarded; a
		// missing file yields an empty queue.
		IDintoObj = new TreeMap<Integer, PushInfo>();
		String FILE_NAME = path + "/setFile.dat";
		File fp = new File(FILE_NAME);
		pushInfoSet = new TreeSet<PushInfo>();
		if (!fp.exists()) return;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(FILE_NAME));
			
			int countRec = Integer.parseInt(br.readLine());
			for(int i=0;i<countRec;++i){
				PushInfo temp = new PushInfo();
				temp.time = Long.parseLong(br.readLine());
				temp.title = br.readLine();
				temp.description = br.readLine();
				temp.icon = br.readLine();
				temp.iconBig = br.readLine();
				temp.id = Integer.parseInt(br.readLine());
				temp.delay = Long.parseLong(br.readLine());
				temp.countLeft = Integer.parseInt(br.readLine());
				IDintoObj.put(temp.id, temp);
				pushInfoSet.add(temp);
			}
		} catch (Exception e) {
			// A parse error stops reading, but records read before it stay in the queue.
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (Exception e) {
			}
		}
	}
	
	// класс слушателя стандартных событий android: ежеминутного тика времени, изменения системного времени
	// пользователем, а также изменения даты; при каждом событии отправляется ближайшее наступившее
	// push-уведомление из очереди
	public static class DateTimePushReceiver extends BroadcastReceiver {
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("LocalPush", "DateTimePushReceiver ");
			// An empty queue is re-read from the file too, so persisted entries are picked up
			// before deciding nothing is due.
			if(pushInfoSet==null||pushInfoSet.size()==0)
				loadSetFromFile();
			
			if(pushInfoSet!=null&&pushInfoSet.size()>0){
			    // Only the head is examined, so at most one notification is shown per broadcast;
			    // with minute ticks, two pushes due together appear about a minute apart.
			    PushInfo pi = pushInfoSet.iterator().next();
			    if ((new Date()).getTime() >= pi.time){
					try {
						// Icons are looked up by drawable name; an unknown name gives 0.
						int idIcon = context.getResources().getIdentifier(pi.icon, "drawable", context.getPackageName());
						int idIconBig = context.getResources().getIdentifier(pi.iconBig, "drawable", context.getPackageName());
						Log.d("LocalPush","LocalPush"+idIcon);
						NotificationManager mNotificationManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						// Cancelling the same id first makes a repeated push replace its earlier
						// notification instead of stacking.
						mNotificationManager.cancel(pi.id);
			    		Intent resultIntent = new Intent(context, UnityPlayerNativeActivity.class);
			    		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
						stackBuilder.addNextIntent(resultIntent);
						Intent intentPush = new Intent("android.intent."+PUSH_INTENT);
						intentPush.putExtra("id_push", pi.id);
						// Using pi.id as request code with FLAG_UPDATE_CURRENT keeps one
						// PendingIntent per id, carrying the latest extras.
						PendingIntent pIntent = PendingIntent.getBroadcast(context, pi.id, intentPush, PendingIntent.FLAG_UPDATE_CURRENT);
						@SuppressWarnings({ "deprecation", "unused" })
						Notification.Builder mBuilder =
						        new Notification.Builder(context)
						        .setSmallIcon(idIcon)
						        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
						                idIconBig))
						        .setContentTitle(pi.title)
						        .setContentText(pi.description);
						mBuilder.setContentIntent(pIntent);
						mNotificationManager.notify(pi.id, mBuilder.build());
						SharedPreferences sp = context.getSharedPreferences("pending_event", Context.MODE_PRIVATE);
						Editor spe = sp.edit();
						// Per-id display counter in "pending_event": key "id_7" goes 0, 1, 2 as
						// push 7 is shown.
						spe.putInt("id_"+pi.id, sp.getInt("id_"+pi.id, 0)+1);
						spe.commit();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					
					pushInfoSet.remove(pi);
					IDintoObj.remove(pi.id);
					// countLeft 1 means this was the last show; 0 repeats forever without
					// decrement. Example: countLeft 3 and delay 60000 show at t, t+60 s and t+120
					// s, then the entry is removed.
					if(pi.countLeft!=1){
						pi.time+=pi.delay;
						if(pi.countLeft!=0)
							--pi.countLeft;
						// The id was removed from the index above, so addInfoSet accepts it again
						// and rewrites the file.
						addInfoSet(pi);
					}
					else
						writeSetInFile(0);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		path = getCacheDir().getPath();
		if(pushInfoSet==null)
			loadSetFromFile();
		// слушатель регистрируется один раз на сервис, а не на каждый его запуск
		if(dtpr==null){
			dtpr = new DateTimePushReceiver();
			// TIME_TICK reaches only receivers registered in code, which is why registration
			// happens here.
			registerReceiver(dtpr, new IntentFilter(Intent.ACTION_TIME_TICK));
			registerReceiver(dtpr,  new IntentFilter(Intent.ACTION_DATE_CHANGED));
			registerReceiver(dtpr,  new IntentFilter(Intent.ACTION_TIME_CHANGED));
		}
		// START_STICKY asks the system to recreate the service after it is killed; onStartCommand
		// then reloads and registers again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
