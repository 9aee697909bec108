// Stand-in for the app's own PHP backend (data.example, psl-fantasy.example, fantasy-backend.example),
// which can't be had: a small working HTTP server on 127.0.0.1:80 that answers the six endpoints that the
// app calls, from the tab-separated files beside it (players.tsv, points.tsv, fantasy.tsv). What the app
// stores (registered players, saved teams) lives in the running server. The hosts file beside it points
// the app's host names at this machine.
// Run alone, from the project root, as root: java stubs/BackendStub.java [data folder, default stubs]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendStub {

    static final String[] TEAMS = {"isb", "khi", "lhr", "psh", "qut", "mul"};
    static final String[] SAVE_PARAMS = {"c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m"};

    static List<Map<String, String>> players;
    static List<Map<String, String>> points;
    // Registered fantasy players by Facebook id, and the 11 player ids each has saved
    static final Map<String, Map<String, String>> fantasy = new LinkedHashMap<>();
    static final Map<String, String[]> savedTeams = new HashMap<>();

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs");
        players = rows(dir.resolve("players.tsv"));
        points = rows(dir.resolve("points.tsv"));
        for (Map<String, String> row : rows(dir.resolve("fantasy.tsv"))) fantasy.put(row.get("FBID"), row);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", BackendStub::handle);
        server.start();
        System.out.println("Backend stub listening on 127.0.0.1:80");
    }

    // A file's rows as maps from its header's column names to the row's values; no file, no rows
    static List<Map<String, String>> rows(Path file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        if (!Files.exists(file)) return rows;
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        if (lines.isEmpty()) return rows;
        String[] header = lines.get(0).split("\t");
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).isEmpty()) continue;
            String[] values = lines.get(i).split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int c = 0; c < header.length; c++) row.put(header[c], c < values.length ? values[c] : "");
            rows.add(row);
        }
        return rows;
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.equals("/psl18/teams.php")) {
            StringBuilder json = new StringBuilder("{");
            for (String team : TEAMS) {
                List<Map<String, String>> squad = new ArrayList<>();
                for (Map<String, String> player : players) if (player.get("team").equals(team)) squad.add(player);
                json.append(quote(team)).append(':').append(array(squad)).append(',');
            }
            answer = json.append("\"tot\":").append(array(players)).append('}').toString();
        } else if (path.equals("/api/psl18/gettable.php")) {
            answer = "{\"psl_points_status\":" + array(points) + "}";
        } else if (path.equals("/api/psl18/registerer.php")) {
            Map<String, String> player = new LinkedHashMap<>();
            player.put("UN", q.getOrDefault("b", ""));
            player.put("SC", "0");
            player.put("FBID", q.getOrDefault("d", ""));
            fantasy.putIfAbsent(player.get("FBID"), player);
            answer = "1";
        } else if (path.equals("/api/psl18/getleaderboard.php")) {
            List<Map<String, String>> board = new ArrayList<>(fantasy.values());
            board.sort((a, b) -> Integer.parseInt(b.get("SC")) - Integer.parseInt(a.get("SC")));
            answer = "{\"Leaderboard_ka_status\":" + array(board) + "}";
        } else if (path.equals("/psl18/saveteam.php")) {
            String[] team = new String[SAVE_PARAMS.length];
            for (int i = 0; i < team.length; i++) team[i] = q.getOrDefault(SAVE_PARAMS[i], "0");
            savedTeams.put(q.get("b"), team);
            answer = "1";
        } else if (path.equals("/psl18/getteam.php")) {
            List<Map<String, String>> current = new ArrayList<>();
            String[] team = savedTeams.get(q.get("b"));
            if (team != null) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < team.length; i++) row.put("Player" + (i + 1), team[i]);
                current.add(row);
            }
            answer = "{\"get_team_current\":" + array(current) + "}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static String array(List<Map<String, String>> rows) {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            if (json.length() > 1) json.append(',');
            json.append('{');
            for (Map.Entry<String, String> field : row.entrySet()) {
                if (json.charAt(json.length() - 1) != '{') json.append(',');
                json.append(quote(field.getKey())).append(':').append(quote(field.getValue()));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
