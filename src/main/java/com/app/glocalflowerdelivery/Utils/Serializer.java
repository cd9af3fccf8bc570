/*
 * Converts any Java-serializable object to bytes with standard object streams and back.
 * deserialize expects bytes made by serialize, and the object's class must be loadable when it is
 * read.
 */
package com.app.glocalflowerdelivery.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class Serializer {

    // convert object to byte[]
    public static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = new ObjectOutputStream(bos);
        // A non-Serializable object makes this throw an IOException, which the caller must handle.
        out.writeObject(obj);
        return bos.toByteArray();
    }
    // convert byte[] to object
    public static Object deserialize(byte[] yourBytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(yourBytes);
        ObjectInput in =new ObjectInputStream(bis);
        return in.readObject();
    }
}
