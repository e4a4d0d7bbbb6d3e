/*
 * Handles incoming Smack chat messages bound to orders. Each message is reduced to sender, order
 * id and name, sender name, decoded text and server time. It is then stored through CommonDBHelper
 * and announced to the screen that the shared XmppConnection reports through its activity tag.
 * processMessage leads to appendMessage, which feeds messageTag, and screens are told through
 * Handlers held by XmppConnection. The context field is set only in appendMessage, so messageTag
 * or messageNoTag called before any message arrives passes a null context to CommonDBHelper.
 */
package com.huawei.echannel.xmpp;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.App;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.ChattingRecordsInfo;
import com.huawei.echannel.model.RecentChatInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Body;
import org.jivesoftware.smack.packet.PacketExtension;

public class MessageListenerEx implements MessageListener {
    private Context context;

    @Override
    public void processMessage(Chat chat, Message message) {
        appendMessage(message);
    }

    /**
     * Drops messages lacking an "oderId" or "server.time" property, so only order-bound messages
     * reach messageTag. A missing "oderName" or "sender.name" is stored as an empty string.
     */
    private void appendMessage(final Message msg) {
        Iterator<PacketExtension> iExtensions = msg.getExtensions()
                .iterator();
        while (iExtensions.hasNext()) {
            Object extension = iExtensions.next();
            if (extension instanceof DefaultPacketExtension) {
                DefaultPacketExtension defaultEx = (DefaultPacketExtension) extension;
            }
        }
        context = App.getInstance_2();
        Map<String, String> map = new HashMap<String, String>();
        String from = msg.getFrom();
        // Keeps the part before the first "@", so "abc@host/res" becomes "abc"; a sender with no
        // "@" is kept whole.
        String[] recustomerAccounts = from.split("@");
        from = recustomerAccounts[0];
        Object oderId = msg.getProperty("oderId");
        Object oderName = msg.getProperty("oderName");
        Object sertime = msg.getProperty("server.time");// 服务器时间
        String strSenderName = "";// 发送者名字
        if (AppUtils.isEmpty(msg.getProperty("sender.name"))) {
            strSenderName = "";
        } else {
            strSenderName = msg.getProperty("sender.name").toString();
        }
        // Each body is decoded with XMPPUtil.decodeBody, and only the last one is kept.
        Iterator<Body> iterator = msg.getBodies().iterator();
        String strMsg = "";
        while (iterator.hasNext()) {
            Body body = iterator.next();
            String decodeStr = body.getMessage();
            decodeStr = XMPPUtil.decodeBody(decodeStr);
            strMsg = decodeStr;
        }
        
        if (AppUtils.isEmpty(oderName)) {
            oderName = "";
        }

        if (!AppUtils.isEmpty(oderId) && !AppUtils.isEmpty(sertime)) {
            map.put("from", from);
            map.put("senderName", strSenderName);
            map.put("agreementNumber", oderId.toString().trim());
            map.put("oderName", oderName.toString().trim());
            map.put("strMsg", strMsg);
            map.put("serTime", sertime.toString().trim());
            messageTag(map);
        }
    }

    /**
     * Increments the unread count of the recent-chat row found by agreement number, or starts a
     * new row at 1, then builds a received, unread record. serTime is formatted by
     * DateUtils.parseLongToString and is saved as the latest chat time in AppPreferences before
     * the screen check.
     */
    public void messageTag(Map<String, String> map) {

        String date = "";
        RecentChatInfo oldListDataVO = CommonDBHelper.getInstance(context).queryOnLineListHistoryToAgreementNumber(
                map.get("agreementNumber"));
        if (oldListDataVO == null) {
            oldListDataVO = new RecentChatInfo();
        }
        date = DateUtils.parseLongToString(map.get("serTime"),
                "yyyy-MM-dd HH:mm:ss");
        int noread = oldListDataVO.getNoReadCount();
        noread++;
        oldListDataVO.setAgreementNumber(map.get("agreementNumber"));
        oldListDataVO.setContractName(map.get("oderName"));
        oldListDataVO.setNoReadCount(noread);
        oldListDataVO.setnTag(0);
        oldListDataVO.setLastContent(map.get("strMsg"));
        oldListDataVO.setDate(date);
        oldListDataVO.setContractCoordinator(map.get("from"));
        oldListDataVO.setServiceName(map.get("senderName"));
        oldListDataVO.setServertime(map.get("serTime"));

        ChattingRecordsInfo dataVO = new ChattingRecordsInfo();
        dataVO.setAgreementNumber(map.get("agreementNumber"));
        dataVO.setContent(map.get("strMsg"));
        dataVO.setDate(date);
        dataVO.setSendStart("1");// 默认是接收消息
        dataVO.setIdTag("0");
        dataVO.setRead(false);
        dataVO.setServertime(map.get("serTime"));
        AppPreferences.setChatLiveLateDate(map.get("serTime"));
        int nTag = XmppConnection.getInstance().getmActivityTag();
        // Tags 1, 2 and 4 save both the record and the recent-chat row, then notify the home or
        // list screen. Tag 3 leaves the row unsaved and passes the record to
        // sendDataToTalkActivity. Any other tag saves nothing.
        switch (nTag) {
        case 1:
        case 2:
        case 4:
            CommonDBHelper.getInstance(context).saveOnLineHistory(dataVO);
            CommonDBHelper.getInstance(context).saveOnLineListHistory(oldListDataVO);
            sendDataToActivity(nTag);
            break;
        case 3:
            sendDataToTalkActivity(dataVO);
            break;
        default:
            break;
        }
    }

    /**
     * Handles messages with no agreement number. The recent-chat row is found by sender, the date
     * is the current local time, and the sender is stored as the record's agreement number. The
     * row is always saved. Tags 1, 2 and 3 save the record and notify, while tag 4 goes to the
     * talk screen.
     */
    public void messageNoTag(String from, String senderName, String strMsg) {
        RecentChatInfo oldListDataVO = CommonDBHelper
        		.getInstance(context).queryOnLineListHistoryToContractCoordinatorNoNum(from);
        int nTag = XmppConnection.getInstance().getmActivityTag();
        String date = "";
        date = DateUtils.getCurrentTime();

        if (oldListDataVO == null) {
            oldListDataVO = new RecentChatInfo();
        }
        int noread = oldListDataVO.getNoReadCount();
        noread++;
        oldListDataVO.setNoReadCount(noread);
        oldListDataVO.setnTag(0);
        oldListDataVO.setLastContent(strMsg);
        oldListDataVO.setDate(date);
        oldListDataVO.setContractCoordinator(from);
        oldListDataVO.setServiceName(senderName);
        CommonDBHelper.getInstance(context).saveOnLineListHistoryNoNum(oldListDataVO);

        ChattingRecordsInfo dataVO = new ChattingRecordsInfo();
        dataVO.setAgreementNumber(from);
        dataVO.setContent(strMsg);
        dataVO.setDate(date);
        dataVO.setSendStart("1");// 默认是接收消息
        dataVO.setIdTag("0");
        dataVO.setRead(false);
        switch (nTag) {
        case 1:
        case 2:
        case 3:
            CommonDBHelper.getInstance(context).saveOnLineHistory(dataVO);
            sendDataToActivity(nTag);
            break;
        case 4:
            sendDataToTalkActivity(dataVO);
            break;
        default:
            break;
        }

    }

    /**
     * Marks the record read, saves it and posts it as the message object, all only when the online
     * handler is set; with no handler the record is not stored.
     */
    public void sendDataToTalkActivity(ChattingRecordsInfo record) {
        Handler vhandler = XmppConnection.getInstance().GetOnLineHandler();
        if (vhandler != null) {
            record.setRead(true);
            CommonDBHelper.getInstance(context).saveOnLineHistory(record);

            android.os.Message ms = vhandler.obtainMessage();
            ms.obj = record;
            vhandler.sendMessage(ms);
        }
    }

    /**
     * Tag 1 notifies the home handler and any other tag notifies the online list handler, with an
     * empty message; a missing handler skips the notice.
     */
    public void sendDataToActivity(int nTag) {
        if (nTag == 1) {
            Handler vhandler = XmppConnection.getInstance().GetHomeHandler();
            if (vhandler != null) {
                vhandler.sendMessage(vhandler.obtainMessage());
            }
        } else {
            Handler vhandler = XmppConnection.getInstance().GetOnLineListHandler();
            if (vhandler != null) {
                vhandler.sendMessage(vhandler.obtainMessage());
            }
        }
    }

}
