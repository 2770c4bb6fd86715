/*
 * Fixed-size byte ring that a producer fills with PCM through push and a consumer drains in
 * 2048-byte chunks through pull. writePos, readPos and freeSpace together describe the occupied
 * region, and write and read split a copy in two when it crosses the end of the array. push, pull,
 * clear and hasChunk lock the instance, while write and read take no lock of their own. configure
 * must run before pull, because it allocates the chunk array that pull fills and returns.
 */
package com.netease.cc.capture.audio;

import com.netease.cc.exception.GameVoiceException;
import com.netease.cc.utils.CaptureLog;

import java.nio.ByteBuffer;

import lombok.SneakyThrows;

public class GameVoiceRingBuffer {

    /**
     * Unit of every pull: a read succeeds only when at least this many bytes are stored, and
     * hasChunk tests against it.
     */
    private int chunkSize = 2 * 1024;


    /**
     * 环形缓冲区
     */
    private byte[] ring;
    private Integer writePos;
    private Integer readPos;
    private Integer freeSpace;
    private Integer capacity;

    /**
     * 存放读出的字节数组
     */
    private byte[] out;



    public GameVoiceRingBuffer(int cap) {
        capacity = cap;
        freeSpace = cap;
        ring = new byte[capacity];
        writePos = readPos = 0;
    }

    /**
     * Accepts only the listed sample rates, 1 or 2 channels and 16 bits per sample. Anything else
     * throws GameVoiceException with -206, -207 or -208, undeclared through SneakyThrows.
     */
    @SneakyThrows
    public int configure(int sampleRate, int channels, int bitPerSample) {
        if (sampleRate != 8000 && sampleRate != 16000 && sampleRate != 24000 && sampleRate != 32000 &&
                sampleRate != 44100 && sampleRate != 48000) {
            CaptureLog.e("GameVoiceBuffer", "==============invalid sampleRate======" + sampleRate);
            throw new GameVoiceException(-206);
        } else if (channels != 1 && channels != 2) {
            CaptureLog.e("GameVoiceBuffer", "==============invalid channels========");
            throw new GameVoiceException(-207);
        } else if (bitPerSample != 16) {
            CaptureLog.e("GameVoiceBuffer", "==============only 16 bits per sample support=========");
            throw new GameVoiceException(-208);
        }
        out = new byte[chunkSize];
        return 0;
    }

    /**
     * Returns 0 when the bytes were stored and -1 when free space was short. In that case nothing
     * is written and the caller's buffer position is unchanged.
     */
    public int push(ByteBuffer buffer, int size) {
        synchronized (this) {
            int result = 0;
            if (ring != null) {
                CaptureLog.v("GameVoiceBuffer", "[gvoice] ringBuffer_ pushGameVoiceBufferData " +
                        size + " begin. current size " + getUsedSize());
                if (!write(buffer, size)) {
                    // 缓冲区空间不够了
                    CaptureLog.w("GameVoiceBuffer", "[gvoice] game voice buffer is NOT enough. " +
                            "Please wait and try pushing data again.");
                    result = -1;
                }
                CaptureLog.v("GameVoiceBuffer", "[gvoice] ringBuffer_ pushGameVoiceBufferData " +
                        size + " end. current size " + getUsedSize());
            }
            return result;
        }
    }

    public void clear() {
        synchronized (this) {
            CaptureLog.i("GameVoiceBuffer", "[gvoice] clearData");
            if (ring != null) {
                readPos = 0;
                writePos = 0;
                freeSpace = capacity;
                CaptureLog.i("GameVoiceBuffer", "[gvoice] ringBuffer_ clear");
            }
        }
    }

    /**
     * Returns {bytes read, chunk array}. The array is the same out instance on every call, so the
     * next pull overwrites it. A size of 0 means less than a full chunk was stored, and the array
     * still holds its earlier contents.
     */
    public Object[] pull() {
        synchronized (this) {
            int size = 0;
            if (ring != null) {
                size = read(out, true);
            }
            return new Object[]{size, out};
        }
    }

    /**
     * 获取环形缓冲区已用的空间
     */
    public int getUsedSize() {
        int us = capacity - freeSpace;
        return us;
    }

    /**
     * 写数据
     */
    public boolean write(ByteBuffer buffer, int size) {
        //==========================================================
        //当前buffer余下的数据不足size时，只写入余下的部分
        int bsize = size;
        if (size > buffer.remaining()) {
            bsize = buffer.remaining();
        }
        //==========================================================

        if (freeSpace < bsize) {
            CaptureLog.e("GameVoiceBuffer", "Not Enough Buffer! WriteBuffer " +
                    "unusedSize " + freeSpace + " < bsize " + bsize);
            return false;
        }

        // Bytes from writePos to the array end. Example with capacity 100, writePos 90 and bsize
        // 25: 10 bytes go to 90..99, 15 bytes go to 0..14, and writePos becomes 15.
        int capacitySpace = capacity - writePos;

        if (bsize > capacitySpace) {
            buffer.get(ring, writePos, capacitySpace);
            buffer.get(ring, 0, bsize - capacitySpace);

            writePos = bsize - capacitySpace;
        } else {
            // Filling exactly to the end wraps writePos to 0, so it never equals capacity.
            if (bsize == capacitySpace) {
                buffer.get(ring, writePos, bsize);
                writePos = 0;
            } else { // < capacitySpace
                buffer.get(ring, writePos, bsize);
                writePos = writePos + bsize;
            }

        }
        freeSpace -= bsize;

        return true;
    }

    /**
     * 读出数据
     */
    public int read(byte[] buf, Boolean pull) {
        // 默认移除
        if (null == pull) {
            pull = true;
        }
        int len = buf.length;
        int enableread = capacity - freeSpace;
        // Nothing is consumed unless a whole buf length is available; a partial amount returns 0.
        if (len <= 0 || enableread <= 0) {
            CaptureLog.v("GameVoiceBuffer", "ReadBuffer len <= 0 || enableread <= 0");
            return 0;
        }

        if (enableread < len) {
            return 0;
        }

        // Same split as write. With capacity 100, readPos 95 and len 20, 5 bytes come from the end
        // and 15 from the start, leaving readPos at 15.
        int capacitySpace = capacity - readPos;
        if (len > capacitySpace) {
            System.arraycopy(ring, readPos, buf, 0, capacitySpace);

            System.arraycopy(ring, 0, buf, capacitySpace, len - capacitySpace);

            if (pull) {
                readPos = len - capacitySpace;
            }
        } else {
            if (len == capacitySpace) {
                System.arraycopy(ring, readPos, buf, 0, len);
                if (pull) {
                    readPos = 0;
                }
            } else { // < capacitySpace
                System.arraycopy(ring, readPos, buf, 0, len);
                if (pull) {
                    readPos = readPos + len;
                }
            }

        }

        freeSpace += len;

        return len;

    }

    /**
     * True once at least one full chunk is stored, which is when a pull returns data.
     */
    public boolean hasChunk() {
        synchronized (this) {
            return (ring != null ? getUsedSize() : 0) >= chunkSize;
        }
    }
}
