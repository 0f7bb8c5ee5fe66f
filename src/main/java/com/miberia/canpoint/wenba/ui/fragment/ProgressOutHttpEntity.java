/*
 * Wraps an HTTP entity so that writing it reports the running total of bytes sent to a listener.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 上传时回调已写出的字节数
 */
public class ProgressOutHttpEntity extends HttpEntityWrapper {

	public interface ProgressListener {
		public void transferred(long num);
	}

	private final ProgressListener listener;

	public ProgressOutHttpEntity(HttpEntity entity, ProgressListener listener) {
		super(entity);
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// Each writeTo call gets a fresh counter, so a resent body counts from zero; for example,
		// chunks of 4096 and 1000 bytes report 4096 and then 5096.
		super.writeTo(new FilterOutputStream(outstream) {
			private long transferred;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				// Overridden because FilterOutputStream's default bulk write goes through
				// write(int) byte by byte; here each chunk is written and counted once.
				out.write(b, off, len);
				transferred += len;
				listener.transferred(transferred);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				listener.transferred(++transferred);
			}
		});
	}
}
