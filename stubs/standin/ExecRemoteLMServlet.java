/*
 * Stand-in for the server's ExecRemoteLMServlet and its measuring engine, which can't be had
 * here: an HTTP server on a loopback port speaking what ExecuteRemoteLMImpl writes and reads.
 * It reads each uploaded file as SWC and measures the functions of the main code's list over
 * its compartments; with -M it adds the statistics lines, with -t the sub-trees, and with -p,
 * -w, -x it returns the points re-written as SWC lines (a plain stand-in for the converters).
 * -C, -G, -R and -n are accepted and not acted on.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import Alreno.gui.Function;

public class ExecRemoteLMServlet implements HttpHandler {

	static final String[] TYPES = {null, null, "Axon", "Basal", "Apical"}; // by SWC type

	record Point(int id, int type, double x, double y, double z, double r, int parent) {
		String swc() { return id + " " + type + " " + x + " " + y + " " + z + " " + r + " " + parent; }
	}

	/** Starts the server on a free loopback port. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ExecRemoteLMServlet", new ExecRemoteLMServlet());
		server.start();
		return server;
	}

	static String encode(String path) {
		return path.replace(':', '$').replace(File.separatorChar, '%').replace(' ', '#');
	}

	public void handle(HttpExchange ex) throws IOException {
		ObjectInputStream in = new ObjectInputStream(ex.getRequestBody());
		HashMap manifest;
		try {
			manifest = (HashMap) in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		List<String> flags = List.of(((String) manifest.get("-s")).split(" "));
		int g1 = Integer.parseInt((String) manifest.get("G1"));
		List<File> files = (List<File>) manifest.get("files");
		String[] names = Function.functionNames();
		List<String> funcs = new ArrayList<>();
		for (String f : ((String) manifest.get("s&f")).split(" "))
			if (f.startsWith("-f"))
				funcs.add(names[Integer.parseInt(f.substring(2))]);

		File dir = Files.createTempDirectory("ExecRemoteLM").toFile();
		Map<File, List<String>> answer = new LinkedHashMap<>();
		List<String> out = new ArrayList<>(), stat = new ArrayList<>();
		out.add("#File\tFunction\tSum\tCompartments\tMin\tAvg\tMax\tSD");
		String head = "Neuron Name";
		for (String f : funcs)
			head += "," + f + " Sum," + f + " Min," + f + " Avg," + f + " Max";
		stat.add(head + ",Group");
		for (int n = 0; n < files.size(); n++) {
			File orig = files.get(n);
			String eof = "EOF" + orig.getName() + "EOF", text = "";
			for (String chunk = in.readUTF(); !chunk.equals(eof); chunk = in.readUTF())
				text += chunk;
			File saved = new File(dir, encode(orig.getPath()));
			Files.writeString(saved.toPath(), text);
			Map<Integer, Point> points = new LinkedHashMap<>();
			for (String line : text.split("\n")) {
				String[] v = line.trim().split("\\s+");
				if (line.trim().isEmpty() || line.trim().startsWith("#") || v.length < 7)
					continue;
				points.put(Integer.parseInt(v[0]), new Point(Integer.parseInt(v[0]), Integer.parseInt(v[1]),
						Double.parseDouble(v[2]), Double.parseDouble(v[3]), Double.parseDouble(v[4]),
						Double.parseDouble(v[5]), Integer.parseInt(v[6])));
			}
			Map<Integer, Integer> children = new HashMap<>();
			boolean missing = false;
			for (Point p : points.values()) {
				children.merge(p.parent(), 1, Integer::sum);
				missing |= p.parent() != -1 && !points.containsKey(p.parent());
			}
			String name = (missing ? "*" : "") + saved.getPath(), statLine = name;
			for (String f : funcs) {
				double sum = 0, sq = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
				int count = 0;
				for (Point p : points.values()) {
					Point q = points.get(p.parent());
					if (q == null)
						continue;
					double len = Math.sqrt(Math.pow(p.x() - q.x(), 2) + Math.pow(p.y() - q.y(), 2) + Math.pow(p.z() - q.z(), 2));
					int kids = children.getOrDefault(p.id(), 0);
					double v = switch (f) {
						case "Length" -> len;
						case "Diameter" -> 2 * p.r();
						case "Surface" -> Math.PI * 2 * p.r() * len;
						case "Volume" -> Math.PI * p.r() * p.r() * len;
						case "N_tips" -> kids == 0 ? 1 : 0;
						default -> kids >= 2 ? 1 : 0; // N_bifs
					};
					sum += v; sq += v * v; count++;
					min = Math.min(min, v); max = Math.max(max, v);
				}
				double avg = count == 0 ? 0 : sum / count, sd = count == 0 ? 0 : Math.sqrt(Math.max(0, sq / count - avg * avg));
				if (count == 0)
					min = max = 0;
				out.add(name + "\t" + f + "\t" + sum + "\t" + count + "\t" + min + "\t" + avg + "\t" + max + "\t" + sd);
				statLine += "," + sum + "," + min + "," + avg + "," + max;
			}
			stat.add(statLine + "," + (n < g1 ? 1 : 2));
			for (int type = 2; type <= 4 && flags.contains("-t"); type++) {
				List<String> tree = new ArrayList<>();
				boolean holds = false;
				for (Point p : points.values()) {
					holds |= p.type() == type;
					if (p.type() == 1 || p.type() == type)
						tree.add(p.swc());
				}
				if (holds)
					answer.put(new File(TYPES[type], encode(orig.getPath())), tree);
			}
			for (String[] conv : new String[][] {{"-p", ".swc"}, {"-w", ".wrl"}, {"-x", ".dxf"}})
				if (flags.contains(conv[0]))
					answer.put(new File(encode(orig.getPath()) + conv[1]),
							points.values().stream().map(Point::swc).toList());
			saved.delete();
		}
		dir.delete();
		if (flags.contains("-M"))
			out.addAll(stat);
		for (String flag : flags)
			if (flag.startsWith("-s"))
				answer.put(new File(dir, flag.substring(2)), out);

		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ObjectOutputStream reply = new ObjectOutputStream(buf);
		reply.writeObject(new ArrayList<>(answer.keySet()));
		for (Map.Entry<File, List<String>> file : answer.entrySet()) {
			for (String line : file.getValue())
				reply.writeUTF(line);
			reply.writeUTF("EOF" + file.getKey().getName() + "EOF");
		}
		reply.close();
		ex.sendResponseHeaders(200, buf.size());
		ex.getResponseBody().write(buf.toByteArray());
		ex.close();
	}
}
