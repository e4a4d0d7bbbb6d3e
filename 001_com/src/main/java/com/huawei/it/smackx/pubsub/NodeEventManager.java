/*
 * Delivers incoming node events from message packets to subscribe and unsubscribe listeners. Each
 * added listener is wrapped in a translator PacketListener and registered with the connection
 * together with an EventContentFilter. The filter passes only messages whose event element is
 * named "subscribe" or "unsubscribe". The listener and its translator are kept as a pair in a map,
 * so removal can unregister exactly the translator that was added. The translator reads the event
 * extension and casts the event to the matching type before calling the listener.
 */
package com.huawei.it.smackx.pubsub;

import com.huawei.it.smackx.pubsub.event.NodeBaseEvent;
import com.huawei.it.smackx.pubsub.event.NodeEventElement;
import com.huawei.it.smackx.pubsub.event.NodeSubscribeEvent;
import com.huawei.it.smackx.pubsub.event.NodeUnsubscribeEvent;
import com.huawei.it.smackx.pubsub.listener.NodeSubscribeListener;
import com.huawei.it.smackx.pubsub.listener.NodeUnsubscribeListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension;

public class NodeEventManager {

	private Connection con;
	/**
	 * Keyed by the caller's listener, so a repeated add is ignored and remove can find the
	 * wrapper. Matching relies on the listener's equals and hashCode.
	 */
	protected ConcurrentHashMap<NodeSubscribeListener, PacketListener> nodeSubscribeListenerMap = new ConcurrentHashMap<NodeSubscribeListener, PacketListener>();
	protected ConcurrentHashMap<NodeUnsubscribeListener, PacketListener> nodeUnsubscribeListenerMap = new ConcurrentHashMap<NodeUnsubscribeListener, PacketListener>();
	
	public NodeEventManager(Connection connection) {
		this.con = connection;
	}

	public void addSubscribeEventListener(NodeSubscribeListener subscribeListener) {
		// Adding a listener that is already present does nothing. A null listener throws
		// NullPointerException from the map lookup.
		if(nodeSubscribeListenerMap.get(subscribeListener)==null) {
			NodeSubscribeTranslator subscribeTranslator = new NodeSubscribeTranslator(subscribeListener);
			nodeSubscribeListenerMap.put(subscribeListener, subscribeTranslator);
			
			con.addPacketListener(subscribeTranslator, new EventContentFilter("subscribe"));
		}
	}
	
	public void removeSubscribeEventListener(NodeSubscribeListener subscribeListener) {
		// The null check matters because ConcurrentHashMap.remove throws on a null key. A null or
		// unknown listener is a no-op.
		PacketListener translator = subscribeListener == null ? null : nodeSubscribeListenerMap.remove(subscribeListener);
		if (translator != null) {
			con.removePacketListener(translator);
		}
	}

	public void addUnsubscribeEventListener(NodeUnsubscribeListener unsubscribeListener) {
		if(nodeUnsubscribeListenerMap.get(unsubscribeListener) == null) {
			NodeUnsubscribeTranslator unsubscribeTranslator = new NodeUnsubscribeTranslator(unsubscribeListener);
			nodeUnsubscribeListenerMap.put(unsubscribeListener, unsubscribeTranslator);
			con.addPacketListener(unsubscribeTranslator, new EventContentFilter("unsubscribe"));
		}
	}	
	public void removeUnsubscribeEventListener(NodeUnsubscribeListener unsubscribeListener) {
		PacketListener translator = unsubscribeListener == null ? null : nodeUnsubscribeListenerMap.remove(unsubscribeListener);
		if (translator != null) {
			con.removePacketListener(translator);
		}
	}
	
	
	public class NodeSubscribeTranslator implements PacketListener {
		private NodeSubscribeListener listener;
		public NodeSubscribeTranslator(NodeSubscribeListener listener) {
			this.listener = listener;
		}

		/**
		 * The filter has already ensured the packet is a Message with an event named "subscribe".
		 * The cast assumes such an event is a NodeSubscribeEvent; anything else throws
		 * ClassCastException.
		 */
		public void processPacket(Packet packet) {
			NodeEventElement extension = (NodeEventElement) packet.getExtension("event", "http://www.huawei.com/it/pubsub#event");
			NodeSubscribeEvent event = (NodeSubscribeEvent) extension.getEvent();
			listener.handleNodeSubscribe(event);
		}
	}
	
	public class NodeUnsubscribeTranslator implements PacketListener {
		private NodeUnsubscribeListener listener;
		public NodeUnsubscribeTranslator(NodeUnsubscribeListener listener) {
			this.listener = listener;
		}

		/**
		 * Relies on the "unsubscribe" filter in the same way: the event must be a
		 * NodeUnsubscribeEvent.
		 */
		public void processPacket(Packet packet) {
			NodeEventElement extension = (NodeEventElement) packet.getExtension("event", "http://www.huawei.com/it/pubsub#event");
			NodeUnsubscribeEvent event = (NodeUnsubscribeEvent) extension.getEvent();
			listener.handleNodeUnsubscribe(event);
		}
	}
	
	/**
	 * With one name, the filter matches on the event's element name alone. With two names, the
	 * event's first embedded extension must also carry the second name. Only the one-name
	 * constructor is used here.
	 */
	class EventContentFilter implements PacketFilter {
		private String firstElement;
		private String secondElement;

		EventContentFilter(String firstElement) {
			this.firstElement = firstElement;
		}

		EventContentFilter(String firstElement, String secondElement) {
			this.firstElement = firstElement;
			this.secondElement = secondElement;
		}

		public boolean accept(Packet packet) {
			// Non-message packets are rejected before any extension lookup.
			if (!(packet instanceof Message)) {
				return false;
			}
			NodeEventElement extension = (NodeEventElement) packet.getExtension("event", "http://www.huawei.com/it/pubsub#event");
			if (extension==null) {
				return false;
			}
			NodeBaseEvent event = extension.getEvent();
			if (event==null) {
				return false;
			}
			// Check for specified type.
			if (event.getElementName().equals(firstElement)) {
				if(secondElement == null)
					return true;
				if(event instanceof EmbeddedPacketExtension){
					List<PacketExtension> extensions = ((EmbeddedPacketExtension)event).getExtensions();
					// With ("subscribe", "x"), a packet passes only if the event is named
					// subscribe and its first embedded extension is named x. An empty extension
					// list is rejected.
					if( extensions.size() > 0 && extensions.get(0).getElementName().equals(secondElement)){
						return true;
					}
				}
			}
			return false;
		}
	}
}
