package anetwork.channel;

/** Stand-in for the network SDK's response: status code and body. */
public interface Response {
    int getStatusCode();

    byte[] getBytedata();
}
