package selsatra;

public interface SocketHandler {
	String[] getNames();
	void handle(SocketResponse request, SocketOutput response, String type);
}
