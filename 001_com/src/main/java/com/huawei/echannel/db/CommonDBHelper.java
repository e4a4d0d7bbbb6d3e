/*
 * Keeps a lazily created singleton around one shared database manager taken from DBHelper, and
 * uses it to store and query notification messages, search history, the recent-chat list and
 * individual chat records. Every method catches DbException, logs it and returns null, false, zero
 * or nothing instead of throwing, so callers must handle missing results. getInstance must run
 * before any instance method, because the static manager is only assigned there. Incoming chat
 * logs pass through saveOnLineHistoryData or saveliveOnLineHistory into saveOnLineHistory; the
 * offline path also goes through saveOnLineListHistory, which replaces the matching recent-chat
 * row.
 */
package com.huawei.echannel.db;

import android.content.Context;
import android.util.Log;

import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.ChatLogInfo;
import com.huawei.echannel.model.ChattingRecordsInfo;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.model.RecentChatInfo;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.sqlite.Selector;
import com.huawei.mjet.datastorage.db.sqlite.WhereBuilder;
import com.huawei.mjet.utility.LogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库用户信息db帮助类
 * 
 */

public class CommonDBHelper {
	/**
	 * Static and shared by every instance; instance methods dereference it directly, so
	 * getInstance must have assigned it first.
	 */
	private static MPDbManager manager;
	/**
	 * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
	 * to other threads.
	 */
	private static volatile CommonDBHelper instance = null;

	/**
	 * Reuses a manager that DBHelper has already initialised and only builds one from the context
	 * when none exists; once the singleton exists, the context argument is ignored.
	 */
	public static CommonDBHelper getInstance(Context context) {
		if (null == instance) {
			synchronized (CommonDBHelper.class) {// 加入锁机制，如果线程进入if方法中，
				// 判断另外线程，直到线程执行完成
				if (null == instance) {
					// 获取manager实例，如果实例不存在，则用context初始化manager
					manager = DBHelper.getManager();
					// DBHelper.getManager() returns null until DBHelper.init has run; the overload
					// that takes a context runs init in that case.
					if (null == manager) {
						manager = DBHelper.getManager(context);
					}
					instance = new CommonDBHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null until getInstance or setDbHelper has assigned the singleton; unlike
	 * getInstance, it never initialises the manager.
	 */
	public static CommonDBHelper getDbHelper() {
		return instance;
	}

	/**
	 * Swaps the singleton without touching the static manager, so the replacement still works
	 * through whatever manager an earlier getInstance call set.
	 */
	public static void setDbHelper(CommonDBHelper dbHelper) {
		CommonDBHelper.instance = dbHelper;
	}

	/**
	 * 保存消息列表
	 * 
	 * @param data
	 *            消息对象列表
	 */
	public void saveMessages(List<MessageInfo> data) {

		try {
			manager.saveBindingIdAll(data);
		} catch (DbException e) {
			// Failures are only logged; the caller gets no signal that nothing was saved.
			LogTools.e("保存消息列表失败", e);
		}
	}

	/**
	 * 保存消息
	 * 
	 * @param data
	 *            消息对象
	 */
	public void saveMessage(MessageInfo data) {

		try {
			manager.saveBindingId(data);
		} catch (DbException e) {
			LogTools.e("保存消息失败", e);
		}
	}
	
	/**
	 * 修改消息
	 * 
	 * @param data
	 *            消息对象
	 */
	public void updateMessage(MessageInfo data) {

		try {
			manager.saveOrUpdate(data);
		} catch (DbException e) {
			LogTools.e("修改消息失败", e);
		}
	}

	/**
	 * 获取用户所有消息通知列表
	 * 
	 * @param strUserName
	 *            用户名
	 * @return List<MessageInfo>
	 */
	public List<MessageInfo> queryAllMessage(String strUserName) {
		List<MessageInfo> infos = null;
		// Runs the one-week purge before every read, so messages older than the cutoff are deleted
		// rather than merely filtered out of the result.
		clearMessage();
		try {
			Selector selector = Selector.from(MessageInfo.class).where(
					"userName", "=", strUserName).orderBy("lastTimes", true);
			infos = manager.findAll(selector);
			// An empty result becomes a new empty list, so callers see an empty list when no rows
			// match but null when the query threw.
			if(AppUtils.isEmpty(infos)){
				infos = new ArrayList<MessageInfo>();
			}
		} catch (DbException e) {
			LogTools.e("查询消息失败", e);
		}

		return infos;
	}

	/**
	 * 查询消息对象
	 * 
	 * @param messageInfo
	 *            消息对象
	 * @return MessageInfo
	 */
	public MessageInfo queryMessage(MessageInfo messageInfo) {
		MessageInfo info = null;
		try {
			// Returns null when the lookup throws, as well as whatever findFirst yields when
			// nothing matches.
			info = (MessageInfo) manager.findFirst(messageInfo);
		} catch (DbException e) {
			LogTools.e("查询消息失败", e);
		}
		return info;
	}

	/**
	 * 删除7天前历史消息
	 */

	public void clearMessage() {
		try {
			// Deletes every message row whose lastTimes is below the value from
			// getPreviousWeekDate, for all users and not only the current one.
			WhereBuilder builder = WhereBuilder.b("lastTimes", "<",
					DateUtils.getPreviousWeekDate());
			LogTools.i("清除7天前消息：",DateUtils.getPreviousWeekDate());
			manager.delete(MessageInfo.class, builder);
		} catch (DbException e) {
			LogTools.e("清除消息失败", e);
		}
	}

	/**
	 * 删除对应的一组消息
	 * 
	 * @param messageInfos
	 * @return
	 */

	public boolean deleteMessage(List<MessageInfo> messageInfos) {
		int i = 0;
		boolean isok = true;
		// Each message is matched on contract number, batch status name and lastTimes together, so
		// every row sharing all three values is removed. The loop stops at the first DbException
		// and earlier deletions stay done: with three messages where the second fails, the first
		// is deleted, the third is untouched and false is returned. An empty list returns true.
		for (; i < messageInfos.size(); i++) {

			try {
				WhereBuilder builder = WhereBuilder.b("hwcontractNo", "=",
						messageInfos.get(i).getHwcontractNo())
						.and("batchStatusName", "=",
								messageInfos.get(i).getBatchStatusName())
						.and("lastTimes", "=",
								messageInfos.get(i).getLastTimes());
				manager.delete(MessageInfo.class, builder);
			} catch (DbException e) {
				e.printStackTrace();
				isok = false;
				break;
			}
		}

		return isok;
	}

	/**
	 * 删除对应单个消息
	 * 
	 * @param messageInfo
	 * @return
	 */

	public boolean deleteMessageOnly(MessageInfo messageInfo) {
		// Uses the same three-column match as deleteMessage; false comes only from a DbException,
		// so true does not prove that a row existed.
		boolean isok = true;

		try {
			WhereBuilder builder = WhereBuilder.b("hwcontractNo", "=",
					messageInfo.getHwcontractNo())
					.and("batchStatusName", "=",
							messageInfo.getBatchStatusName())
					.and("lastTimes", "=", messageInfo.getLastTimes());
			manager.delete(MessageInfo.class, builder);
		} catch (DbException e) {
			isok = false;
			Log.e(CommonDBHelper.class.getSimpleName(),e.toString());
		}

		return isok;
	}

	/**
	 * 清空所有的消息
	 */

	public void clearAllMessage() {
		try {
			LogTools.i("开始清除所有消息");
			// Empties the whole message table regardless of user.
			manager.deleteAll(MessageInfo.class);
			LogTools.i("清除所有消息完毕");
		} catch (DbException e) {
			LogTools.e("清除消息失败", e);
		}
	}

	/**
	 * 获取用户消息通知未读消息数量
	 * 
	 * @param strUserName
	 *            用户名
	 * @return 未读消息数量
	 */
	public long queryMessageCount(String strUserName) {
		long count = 0;
		try {
			// Counts this user's rows whose isRead is false; a failed query also yields 0, the
			// same as having no unread messages.
			WhereBuilder builder = WhereBuilder.b("userName", "=", strUserName)
					.and("isRead", "=", false);
			count = manager.count(MessageInfo.class, builder);
			LogTools.i("未读消息数量：" + count);
		} catch (DbException e) {
			count = 0;
			LogTools.e("查询消息数量失败", e);
		}
		return count;
	}

	/**
	 * 保存搜索历史记录
	 * 
	 * @param historyVO
	 *            搜索历史数据对象
	 */
	public void saveSearchHistory(SearchHistoryInfo historyVO) {
		try {
			// Deleting rows with the same content before inserting a fresh copy keeps one entry
			// per search string and restamps it with the current time, so repeating a search moves
			// it instead of duplicating it. The delete ignores searchType, so the same text saved
			// earlier under another type is removed too.
			WhereBuilder builder = WhereBuilder.b("searchContent", "=",
					historyVO.getSearchContent());
			manager.delete(SearchHistoryInfo.class, builder);
			SearchHistoryInfo data = new SearchHistoryInfo();
			data.setSearchContent(historyVO.getSearchContent());
			data.setSearchDate(DateUtils.getCurrentTime());
			data.setSearchType(historyVO.getSearchType());
			manager.saveOrUpdate(data);
		} catch (DbException e) {
			LogTools.e("保存搜索历史记录失败", e);
		}
	}
	
	/**
	 * 根据类别查询10条搜索历史记录
	 * 
	 * @return List<SearchHistoryInfo>
	 */
	public List<SearchHistoryInfo> querySearchHistory(String searchType) {
		List<SearchHistoryInfo> data = null;
		try {
			// Returns at most 10 rows of the given type ordered by searchDate, or null if the
			// query throws.
			Selector selector = Selector.from(SearchHistoryInfo.class)
					.where("searchType", "=", searchType).limit(10)
					.orderBy("searchDate", true);
			data = manager.findAll(selector);
		} catch (DbException e) {
			LogTools.e("查询搜索历史记录失败", e);
		}

		return data;
	}

	/**
	 * 删除该类的搜索历史记录
	 */

	public void clearSearchHistory(String searchType) {
		try {
			WhereBuilder builder = WhereBuilder.b("searchType", "=", searchType);
			manager.delete(SearchHistoryInfo.class, builder);
		} catch (DbException e) {
			LogTools.e("清除消息失败", e);
		}
	}
	/**
	 * 保存聊天列表历史记录
	 * 
	 * @param historyVO
	 *            聊天列表数据对象
	 */
	public void saveOnLineListHistory(RecentChatInfo historyVO) {
		try {
			// The delete on agreement number plus coordinator, followed by saving a copy, keeps
			// one row per pair and gives it the current time as its date. Only the fields copied
			// below are persisted; anything else on historyVO is dropped.
			WhereBuilder builder = WhereBuilder.b("agreementNumber", "=",
					historyVO.getAgreementNumber())
					.and("contractCoordinator", "=",
							historyVO.getContractCoordinator());
			manager.delete(RecentChatInfo.class, builder);
			RecentChatInfo recentChat = new RecentChatInfo();
			recentChat.setContractName(historyVO.getContractName());
			recentChat.setAgreementNumber(historyVO.getAgreementNumber());
			recentChat.setContractCoordinator(historyVO.getContractCoordinator());
			recentChat.setMeName(historyVO.getMeName());
			recentChat.setLastContent(historyVO.getLastContent());
			recentChat.setDate(DateUtils.getCurrentTime());// 当前时间
			recentChat.setnTag(historyVO.getnTag());
			recentChat.setNoReadCount(historyVO.getNoReadCount());
			recentChat.setServiceName(historyVO.getServiceName());
			manager.saveOrUpdate(recentChat);
		} catch (DbException e) {
			LogTools.e("保存聊天列表历史记录失败", e);
		}
	}
	
	/**
	 * 保存聊天列表历史记录（无客服号）
	 * 
	 * @param historyVO
	 *            聊天列表数据对象
	 */
	public void saveOnLineListHistoryNoNum(RecentChatInfo historyVO) {
		try {
			// The delete matches this coordinator's rows whose agreementNumber is null, while the
			// saved copy still takes whatever agreementNumber historyVO carries.
			WhereBuilder builder = WhereBuilder.b("agreementNumber", "=",null)
					.and("contractCoordinator", "=",
							historyVO.getContractCoordinator());
			manager.delete(RecentChatInfo.class, builder);
			RecentChatInfo data = new RecentChatInfo();
			data.setContractName(historyVO.getContractName());
			data.setAgreementNumber(historyVO.getAgreementNumber());
			data.setContractCoordinator(historyVO.getContractCoordinator());
			data.setMeName(historyVO.getMeName());
			data.setLastContent(historyVO.getLastContent());
			data.setDate(DateUtils.getCurrentTime());// 当前时间
			data.setnTag(historyVO.getnTag());
			data.setNoReadCount(historyVO.getNoReadCount());
			data.setServiceName(historyVO.getServiceName());
			manager.saveOrUpdate(data);
		} catch (DbException e) {
			LogTools.e("保存聊天列表历史记录失败", e);
		}
	}

	/**
	 * 根据页号查询聊天列表历史记录
	 * 
	 * @param pageNum
	 *            页号（每页10条）
	 *            
	 * @return List<RecentChatInfo>
	 */
	public List<RecentChatInfo> queryOnLineListHistory(int pageNum) {
		List<RecentChatInfo> data = null;
		try {
			// Pages are numbered from 1 with 10 rows each: pageNum 3 gives offset (3 - 1) * 10 =
			// 20, which covers rows 21 to 30 in date order.
			Selector selector = Selector.from(RecentChatInfo.class)
					.limit(10).offset((pageNum - 1) * 10)
					.orderBy("date", true);
			data = manager.findAll(selector);
		} catch (DbException e) {
			LogTools.e("查询聊天列表历史记录失败", e);
		}

		return data;
	}
	
	/**
	 * 根据页号、合同协调人查询无客服号的聊天列表历史记录
	 * 
	 * @param pageNum
	 *            页号（每页10条）
	 *            
	 * @return List<RecentChatInfo>
	 */
	public List<RecentChatInfo> queryOnLineListHistoryNoNum(String contractCoordinator,int pageNum) {
		List<RecentChatInfo> data = null;
		try {
			// Same paging as queryOnLineListHistory, limited to this coordinator's rows whose
			// agreementNumber is null.
			Selector selector = Selector.from(RecentChatInfo.class).where("contractCoordinator", "=", contractCoordinator).and("agreementNumber", "=", null)
					.limit(10).offset((pageNum - 1) * 10)
					.orderBy("date", true);
			data = manager.findAll(selector);
		} catch (DbException e) {
			LogTools.e("查询聊天列表历史记录失败", e);
		}

		return data;
	}
	
	/**
	 * 查询当前所有聊天列表历史记录
	 * 
	 *            
	 * @return List<RecentChatInfo>
	 */
	public List<RecentChatInfo> queryAllOnLineListHistory() {
		List<RecentChatInfo> data = null;
		try {
			// No filter or limit: loads every recent-chat row, or returns null if the query
			// throws.
			Selector selector = Selector.from(RecentChatInfo.class).orderBy("date", true);
			data = manager.findAll(selector);
		} catch (DbException e) {
			LogTools.e("查询所哟聊天列表历史记录失败", e);
		}

		return data;
	}
	
	/**
	 * 根据客服号查询最近一条聊天列表记录
	 * 
	 * @param  agreementNumber客服号
	 *            
	 * @return RecentChatInfo
	 */
	public RecentChatInfo queryOnLineListHistoryToAgreementNumber(String agreementNumber) {
		List<RecentChatInfo> data = null;
		try {
			Selector selector = Selector.from(RecentChatInfo.class).where("agreementNumber", "=", agreementNumber).orderBy("date", true);

			data = manager.findAll(selector);
		} catch (DbException e) {
			LogTools.e("查询聊天列表历史记录失败", e);
		}

		// Takes the first row of the date-ordered result; null means either that nothing matched
		// or that the query threw. saveLiveData relies on this to find the row it updates.
		return data==null||data.size()==0? null:data.get(0);
	}
	
	/**
	 * 根据合同协调人查询无客服号的最近一条聊天列表记录
	 * 
	 * @param  contractCoordinator合同协调人
	 *            
	 * @return RecentChatInfo
	 */
	public RecentChatInfo queryOnLineListHistoryToContractCoordinatorNoNum(String contractCoordinator) {
		List<RecentChatInfo> data = null;
		try {
			Selector selector = Selector.from(RecentChatInfo.class).where("contractCoordinator", "=", contractCoordinator).and("agreementNumber", "=", null).orderBy("date", true);

			data = manager.findAll(selector);
		} catch (DbException e) {
			LogTools.e("查询聊天列表历史记录失败", e);
		}

		// Null both for no match and for a failed query, as in
		// queryOnLineListHistoryToAgreementNumber.
		return data==null||data.size()==0? null:data.get(0);
	}

	/**
	 * 删除聊天列表历史记录
	 */

	public void clearOnLineListHistory() {
		try {
			// Deletes every recent-chat row; individual chat records are kept.
			manager.deleteAll(RecentChatInfo.class);
		} catch (DbException e) {
			LogTools.e("清除聊天列表失败", e);
		}
	}

	/***
	 * 保存在线历史记录
	 * 
	 * @param historyVO
	 *            ：对象
	 */
	public void saveOnLineHistory(ChattingRecordsInfo historyVO) {
		try {
			manager.saveOrUpdate(historyVO);
		} catch (DbException e) {
			LogTools.e("保存聊天历史记录失败", e);
		}
	}
	
	
	/***
	 * 将客服号下的所有聊天记录设为未读
	 * 
	 * @param agreementNumber
	 *            客服号
	 */
	public void saveOnLineHistoryToAgreementNumber(String agreementNumber) {
		// pageNum -1 loads every chat record for the agreement number without paging.
		List<ChattingRecordsInfo> lst = queryOnLineHistory(agreementNumber,-1);
		if(lst != null && lst.size() > 0){
			for(int i = 0 ; i < lst.size() ; i++)
			{
					lst.get(i).setRead(false);
			}
			try {
				// Only the isRead column is written back, so the other columns of the loaded rows
				// stay as stored; a null or empty list skips the update entirely.
				manager.updateAll(lst,"isRead");
			} catch (DbException e) {
				Log.e(CommonDBHelper.class.getSimpleName(),e.toString());
			}
		}
	}

	/**
	 * 根据页号查询聊天历史记录
	 * 
	 * @param agreementNumber
	 *            客服号
	 * @param pageNum
	 *            页号（每页10条） -1为查询所有
	 * @return List<ChattingRecordsInfo>
	 */
	public List<ChattingRecordsInfo> queryOnLineHistory(String agreementNumber,
			int pageNum) {
		List<ChattingRecordsInfo> data = null;
		Selector selector = null;
		try {
			// -1 is the only value that disables paging; any other value pages by 10, so pageNum 2
			// gives offset 10.
			if (pageNum == -1) {
				selector = Selector.from(ChattingRecordsInfo.class)
						.where("agreementNumber", "=", agreementNumber)
						.orderBy("date", true);
			} else {
				selector = Selector.from(ChattingRecordsInfo.class)
						.where("agreementNumber", "=", agreementNumber)
						.limit(10).offset((pageNum - 1) * 10)
						.orderBy("date", true);
			}

			data = manager.findAll(selector);
		} catch (DbException e) {
			LogTools.e("查询聊天历史记录失败", e);
		}

		return data;
	}
	
	/**
	 * 根据客服号和时间查询消息记录第一条
	 * 
	 * @param agreementNumber
	 *            客服号
	 * @param timeDtae
	 *            时间
	 */
	public ChattingRecordsInfo queryOnLineHistoryForTimeDate(String agreementNumber,
			String timeDtae) {
		List<ChattingRecordsInfo> data = null;
		Selector selector = null;
		try {

			// Filters on agreementNumber and timeDtae and orders with the flag false, the reverse
			// of the other queries here, then returns the first row or null.
			selector = Selector.from(ChattingRecordsInfo.class)
					.where("agreementNumber", "=", agreementNumber)
					.where("timeDtae", "=", timeDtae).orderBy("date", false);

			data = manager.findAll(selector);
		} catch (DbException e) {
			LogTools.e("查询聊天历史记录失败", e);
		}

		return data==null||data.size()==0?null:data.get(0);
	}

	/**
	 * 删除聊天历史记录
	 */

	public void clearOnLineHistory() {
		try {
			// Removes every chat record for all agreement numbers.
			manager.deleteAll(ChattingRecordsInfo.class);
		} catch (DbException e) {
			LogTools.e("清除聊天列表失败", e);
		}
	}
	
	/***
	 * 保存历史聊天记录，接收方为当前用户的记录标记为"1"，否则为"0"
	 * 
	 * @param data
	 *            聊天记录列表
	 * @param uName
	 *            当前用户名
	 */
	public void saveOnLineHistoryData(List<ChatLogInfo> data,String uName) {
		for (int i = 0; i < data.size(); i++) {
			// uName must be non-null because equals is called on it. With uName "a", a record
			// whose toName is "a" gets "1", and a record whose toName is "b" or null gets "0".
			if(uName.equals(data.get(i).getToName())){
				saveDataToDB(data.get(i),"1");
			}else {
				saveDataToDB(data.get(i),"0");
			}
		}
		
	}
	/***
	 * 保存备份数据
	 * 
	 * @param chatLogInfo
	 */
	public void saveDataToDB(ChatLogInfo chatLogInfo, String sIdTag) {
		// The creation time is formatted as "yyyy-MM-dd HH:mm:ss" for the date column that the
		// chat queries order by; the raw value is kept separately in servertime.
		String strTime = DateUtils.parseLongToString(
				chatLogInfo.getCreationDate(), "yyyy-MM-dd HH:mm:ss");

		ChattingRecordsInfo chattingRecordsInfo = new ChattingRecordsInfo();
		chattingRecordsInfo.setAgreementNumber(chatLogInfo.getOrderId());
		chattingRecordsInfo.setContent(chatLogInfo.getBody());
		chattingRecordsInfo.setDate(strTime);
		chattingRecordsInfo.setSendStart("1");
		chattingRecordsInfo.setIdTag(sIdTag);
		chattingRecordsInfo.setRead(false);
			// Of the two paths that build chat records from logs, only this one sets servertime;
			// saveLiveData leaves it unset.
			chattingRecordsInfo.setServertime(chatLogInfo.getCreationDate());
			saveOnLineHistory(chattingRecordsInfo);
	}
	
	/***
	 * 保存离线聊天记录列表
	 * 
	 * @param data
	 *            ：对象
	 * 
	 */
	public void saveliveOnLineHistory(List<ChatLogInfo> data) {
		
		for (int i = 0; i < data.size(); i++) {
			// For each log, saveLiveData updates that agreement's recent-chat row and inserts one
			// chat record, so N logs cause N lookups and N list-row replacements.
			saveLiveData(data.get(i));
		}
		
	}
	/***
	 * 保存离线数据
	 * 
	 * @param chatLogInfo
	 */
	private void saveLiveData(final ChatLogInfo chatLogInfo) {
			// Loads the existing recent-chat row so that its unread count carries forward: a row
			// holding 2 unread ends with 3. With no row, counting starts from whatever a new
			// RecentChatInfo reports.
			RecentChatInfo recentChatInfo = queryOnLineListHistoryToAgreementNumber(
							chatLogInfo.getOrderId());

			if (null == recentChatInfo) {
				recentChatInfo = new RecentChatInfo();
			}
			String strTime = DateUtils.parseLongToString(
					chatLogInfo.getCreationDate(), "yyyy-MM-dd HH:mm:ss");

			int noread = recentChatInfo.getNoReadCount();
			noread++;
			recentChatInfo.setAgreementNumber(chatLogInfo.getOrderId());
			recentChatInfo.setNoReadCount(noread);
			recentChatInfo.setnTag(0);
			recentChatInfo.setLastContent(chatLogInfo.getBody());
			recentChatInfo.setDate(strTime);
			// The sender's name becomes the coordinator, which is also part of the key that
			// saveOnLineListHistory deletes by.
			recentChatInfo.setContractCoordinator(chatLogInfo.getFromName());
			recentChatInfo.setServiceName(chatLogInfo.getFullName());

			ChattingRecordsInfo chattingRecordsInfo = new ChattingRecordsInfo();
			chattingRecordsInfo.setAgreementNumber(chatLogInfo.getOrderId());
			chattingRecordsInfo.setContent(chatLogInfo.getBody());
			chattingRecordsInfo.setDate(strTime);
			chattingRecordsInfo.setSendStart("1");
			chattingRecordsInfo.setIdTag("0");
			chattingRecordsInfo.setRead(false);
			// Stores this log's creation time in preferences; after a list is processed, it holds
			// the time of the last item handled, whatever the list's order.
			AppPreferences.setChatLiveLateDate(chatLogInfo.getCreationDate());
			saveOnLineHistory(chattingRecordsInfo);
			// saveOnLineListHistory deletes by agreement number and coordinator and saves a copy
			// stamped with the current time, so the strTime set on recentChatInfo above is not
			// what gets stored.
			saveOnLineListHistory(recentChatInfo);
	}

}
